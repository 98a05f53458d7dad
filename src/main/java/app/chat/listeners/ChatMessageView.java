/*
 * Contract for the chat's data side: paged history loading, sending and translating messages,
 * upload tracking and teardown. Callers pass the other party's aid string to the methods that load
 * messages, history or user info.
 */
package app.chat.listeners;

import com.obrirel.telnorix.model.bean.SendTextBean;
import com.obrirel.telnorix.model.bean.TranslateAudioBean;
import com.obrirel.telnorix.model.bean.TranslateTextBean;

public interface ChatMessageView {
    void loadSessionState();

    void loadMessages(String aid);

    void getChatHistoryList(int page, String aid, boolean isNext);

    void onDestroy();

    void sendText(SendTextBean input);

    void translateText(TranslateTextBean bean);

    void translateAudio(TranslateAudioBean input);

    void observeUpload(String key, long time);

    void fetchUserInfo(String aid);
}
