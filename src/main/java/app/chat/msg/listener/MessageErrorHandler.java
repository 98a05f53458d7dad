/*
 * Forwards the code and message of a failed MessagePresenter request to its view's onError without
 * ending the request state first, unlike MessageErrorHideHandler.
 */
package app.chat.msg.listener;

import com.obrirel.telnorix.ui.act.mvp.msg.other.MessagePresenter;

import app.network.api.ResponseErrorConsumer;

public class MessageErrorHandler extends ResponseErrorConsumer {
    public final MessagePresenter presenter;

    public MessageErrorHandler(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String error) {
        presenter.getView().onError(code, error);
    }
}
