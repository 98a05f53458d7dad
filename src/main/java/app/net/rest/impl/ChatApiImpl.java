/*
 * Implements the chat requests, each built the same way: get the shared API service, call one
 * endpoint, then compose ResponseTransformer followed by Schedulers.mainThread(). getCustomId is
 * the only chain with an extra step. recallMessage and sendMessage both reach the deleteChatRecord
 * endpoint and differ only in their parameter name. Nothing is stored on the instance, so the
 * calls can be made in any order.
 */
package app.net.rest.impl;

import com.obrirel.telnorix.model.SendMsgResponse;
import com.obrirel.telnorix.model.UnReadResponse;
import com.obrirel.telnorix.model.bean.SendTextBean;
import com.obrirel.telnorix.model.response.ChatHistoryResponse;
import com.obrirel.telnorix.model.response.CustomIdResponse;
import com.obrirel.telnorix.model.response.MessageResponse;
import com.obrirel.telnorix.model.response.OfficialResponse;

import io.reactivex.Observable;
import app.network.api.CustomIdConsumer;
import app.network.api.HttpClientProvider;
import app.net.api.extra.ChatApi;
import app.main.module.net.result.UploadResult;
import app.chat.client.net.rx.ResponseTransformer;
import app.chat.client.net.rx.Schedulers;

public class ChatApiImpl implements ChatApi {
    /**
     * Unlike the other calls, this chain ends with doOnNext(new CustomIdConsumer()), so callers receive
     * the result of that extra step rather than the bare chain.
     */
    @Override
    public Observable<CustomIdResponse> getCustomId() {
        // doOnNext is added after both transformers. The consumer therefore sees each item after
        // they have run and before the subscriber's onNext, and an error signal bypasses it.
        return HttpClientProvider.getApiService().getCustomId()
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread())
                .doOnNext(new CustomIdConsumer());
    }

    @Override
    public Observable<UnReadResponse> getUnread() {
        return HttpClientProvider
                .getApiService()
                .getUnread()
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<UploadResult> deleteMessage(String username) {
        // A username, not a numeric id, selects the entry that deleteMessageList removes.
        return HttpClientProvider
                .getApiService()
                .deleteMessageList(username)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<MessageResponse> getMessage(int uid) {
        // uid is passed to getMessageList unchanged.
        return HttpClientProvider
                .getApiService()
                .getMessageList(uid)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<UploadResult> recallMessage(String messageId) {
        // Uses the same deleteChatRecord endpoint as sendMessage, passing the message id through.
        return HttpClientProvider
                .getApiService()
                .deleteChatRecord(messageId)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<OfficialResponse> getOfficialMessage(int offset) {
        // offset pages the official message list; the caller is responsible for advancing it.
        return HttpClientProvider
                .getApiService()
                .getOfficialList(offset)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    /**
     * Deletes one message of a chat (the chat screen's delete passes the message's mid).
     */
    @Override
    public Observable<UploadResult> sendMessage(String msgId) {
        return HttpClientProvider
                .getApiService()
                .deleteChatRecord(msgId)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<ChatHistoryResponse> getChatHistory(int userId, String msgId) {
        // userId and msgId are forwarded together; nothing here checks msgId for null or empty.
        return HttpClientProvider
                .getApiService()
                .getChatHistory(userId, msgId)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<SendMsgResponse> sendText(SendTextBean sendTextBean) {
        // The whole SendTextBean goes to the service's sendMessage endpoint, which is distinct
        // from this class's own sendMessage method.
        return HttpClientProvider
                .getApiService()
                .sendMessage(sendTextBean)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }
}
