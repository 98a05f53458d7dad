/*
 * Declares messaging operations: paged chat history with one user, sending by id or as text,
 * official messages, recalling, fetching and deleting messages, unread counts and a custom id
 * lookup.
 */
package app.net.api.extra;

import com.obrirel.telnorix.model.SendMsgResponse;
import com.obrirel.telnorix.model.UnReadResponse;
import com.obrirel.telnorix.model.bean.SendTextBean;
import com.obrirel.telnorix.model.response.ChatHistoryResponse;
import com.obrirel.telnorix.model.response.CustomIdResponse;
import com.obrirel.telnorix.model.response.MessageResponse;
import com.obrirel.telnorix.model.response.OfficialResponse;

import io.reactivex.Observable;
import app.main.module.net.result.UploadResult;

public interface ChatApi {

    /**
     * The page number comes first and the user id second.
     */
    Observable<ChatHistoryResponse> getChatHistory(int page,String uid);

    Observable<UploadResult> sendMessage(String mSid);

    Observable<SendMsgResponse> sendText(SendTextBean sendTextBean);

    Observable<OfficialResponse> getOfficialMessage(int i);

    Observable<UploadResult> recallMessage(String msgId);

    /**
     * getMessage takes an int id, while recallMessage and deleteMessage take a String, so callers
     * must supply the id in the matching form.
     */
    Observable<MessageResponse> getMessage(int msgId);

    Observable<UploadResult> deleteMessage(String messageId);

    Observable<UnReadResponse> getUnread();

    Observable<CustomIdResponse> getCustomId();
}
