/*
 * Ends the request state on the MessagePresenter view before reporting the failure, so the loading
 * indicator is cleared first and then the code and message reach onError.
 */
package app.chat.msg.listener;

import com.obrirel.telnorix.ui.act.mvp.msg.other.MessagePresenter;

import app.network.api.ResponseErrorConsumer;

public class MessageErrorHideHandler extends ResponseErrorConsumer {
    public final MessagePresenter presenter;

    public MessageErrorHideHandler(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String error) {
        presenter.getView().onRequestComplete();
        presenter.getView().onError(code, error);
    }
}
