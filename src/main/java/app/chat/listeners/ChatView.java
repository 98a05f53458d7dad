/*
 * Callbacks the chat presenter uses to push results to the chat screen: errors, sent text and
 * images, send failures, translations, the peer's user info and history pages. The error callbacks
 * in this package reach the screen through onError, restoreUnsentText and showSendError.
 */
package app.chat.listeners;

import com.obrirel.telnorix.model.TranslateTextResponse;
import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.bean.SendTextBean;
import com.obrirel.telnorix.model.response.ChatHistoryResponse;

import app.mvp.presenter.view.PresenterView;

public interface ChatView extends PresenterView<ChatMessageView> {

    void onError(int code, String message);

    void updateLastMsgTime(long timeMillis);

    void restoreUnsentText(SendTextBean data);

    void clearInput();

    void onTextSent(SendTextBean data);

    void onImageSent(String toDecode, long timestamp);

    void showSendError(String string);

    void showTranslation(TranslateTextResponse data);

    void showUserInfo(UserInfoResponse data);

    void showHistory(boolean hasRefresh, ChatHistoryResponse data);
}
