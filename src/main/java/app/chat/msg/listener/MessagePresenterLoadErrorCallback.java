/*
 * Reacts to a failed request by telling the presenter's view to show its load-error state; the
 * error code and content are ignored.
 */
package app.chat.msg.listener;

import com.obrirel.telnorix.ui.act.mvp.msg.other.MessagePresenter;

import app.network.api.ResponseErrorConsumer;

public class MessagePresenterLoadErrorCallback extends ResponseErrorConsumer {
    public final MessagePresenter outer;

    public MessagePresenterLoadErrorCallback(MessagePresenter presenter) {
        this.outer = presenter;
    }

    @Override
    public void onError(int code, String errorContent) {
        outer.getView().showLoadError();
    }
}
