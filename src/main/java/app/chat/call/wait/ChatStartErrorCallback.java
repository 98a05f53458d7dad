/*
 * Receives errors from the call start request and forwards the code, message and request type to
 * the view; error code 21 also asks AccountManager2 to reconnect.
 */
package app.chat.call.wait;

import app.network.api.ResponseErrorConsumer;
import app.account.AccountManager2;

/**
 * 聊天请求错误回调
 */
public class ChatStartErrorCallback extends ResponseErrorConsumer {

    @SuppressWarnings("FieldCanBeLocal")
    public final CallWaitPresenter callWaitPresenter;

    /**
     * The type given to requestChatStart, kept so the error display receives it with the code and
     * message.
     */
    public final int type;

    public ChatStartErrorCallback(CallWaitPresenter presenter, int type) {
        this.callWaitPresenter = presenter;
        this.type = type;
    }

    @Override
    public void onError(int code, String message) {
        callWaitPresenter.getView().showErrorCode(code, message, type);

        if (code == 21) {
            AccountManager2.getInstance().reconnect();
        }
    }
}
