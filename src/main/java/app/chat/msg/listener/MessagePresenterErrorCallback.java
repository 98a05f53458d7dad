/*
 * Forwards a failed request's error code and content unchanged to the onError method of the view
 * held by the presenter fixed at construction.
 */
package app.chat.msg.listener;

import com.obrirel.telnorix.ui.act.mvp.msg.other.MessagePresenter;

import app.network.api.ResponseErrorConsumer;

public class MessagePresenterErrorCallback extends ResponseErrorConsumer {
    public final MessagePresenter outer;

    public MessagePresenterErrorCallback(MessagePresenter presenter) {
        this.outer = presenter;
    }

    @Override
    public void onError(int code, String errorContent) {
        outer.getView().onError(code, errorContent);
    }
}
