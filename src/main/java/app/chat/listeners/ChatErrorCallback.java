/*
 * Passes the code and message of any failed chat request straight to the presenter's current view,
 * with no handling of its own.
 */
package app.chat.listeners;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.ChatPresenter;

import app.network.api.ResponseErrorConsumer;

public class ChatErrorCallback extends ResponseErrorConsumer {

    private final ChatPresenter presenter;

    public ChatErrorCallback(ChatPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onError(code, message);
    }
}
