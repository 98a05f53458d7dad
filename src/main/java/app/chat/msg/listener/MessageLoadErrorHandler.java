/*
 * Passes the code and message of a failed MessagePresenter request straight to its view's onError,
 * with no change to the request state beforehand.
 */
package app.chat.msg.listener;

import com.obrirel.telnorix.ui.act.mvp.msg.other.MessagePresenter;

import app.network.api.ResponseErrorConsumer;

public class MessageLoadErrorHandler extends ResponseErrorConsumer {
    public final MessagePresenter presenter;

    public MessageLoadErrorHandler(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String error) {
        presenter.getView().onError(code, error);
    }
}
