package app.net.rest.impl;

import com.obrirel.telnorix.model.SendMsgResponse;
import com.obrirel.telnorix.model.UnReadResponse;
import com.obrirel.telnorix.model.bean.SendTextBean;
import com.obrirel.telnorix.model.response.ChatHistoryResponse;
import com.obrirel.telnorix.model.response.CustomIdResponse;
import com.obrirel.telnorix.model.response.MessageResponse;
import com.obrirel.telnorix.model.response.OfficialResponse;

import u1e3c.u38b2.u128b_2;
import app.network.api.CustomIdConsumer;
import app.network.api.HttpClientProvider;
import app.net.api.extra.ChatApi;
import app.chat.client.net.model.UploadResult;
import app.chat.client.net.rx.ResponseTransformer;
import app.chat.client.net.rx.Schedulers;

/**
 * Every call fetches the service from HttpClientProvider when it is made, then chains
 * ResponseTransformer.transformer() before Schedulers.mainThread(); keep that order when adding
 * calls.
 */
public class ChatApiImpl implements ChatApi {
    /**
     * Unlike the other calls, this chain ends with ଦ(new CustomIdConsumer()), so callers receive
     * the result of that extra step rather than the bare chain.
     */
    @Override
    public u128b_2<CustomIdResponse> getCustomId() {
        return HttpClientProvider.getApiService().getCustomId()
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread())
                .ଦ(new CustomIdConsumer());
    }

    @Override
    public u128b_2<UnReadResponse> getUnread() {
        return HttpClientProvider
                .getApiService()
                .getUnread()
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }

    /**
     * The username is forwarded unchanged; nothing here checks it for null or empty.
     */
    @Override
    public u128b_2<UploadResult> deleteMessage(String username) {
        return HttpClientProvider
                .getApiService()
                .deleteMessage(username)
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }

    @Override
    public u128b_2<MessageResponse> getMessage(int uid) {
        return HttpClientProvider
                .getApiService()
                .getMessage(uid)
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }

    @Override
    public u128b_2<UploadResult> recallMessage(String messageId) {
        return HttpClientProvider
                .getApiService()
                .recallMessage(messageId)
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }

    @Override
    public u128b_2<OfficialResponse> getOfficialMessage(int offset) {
        return HttpClientProvider
                .getApiService()
                .getOfficialMessage(offset)
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }

    @Override
    public u128b_2<UploadResult> sendMessage(String msgId) {
        return HttpClientProvider
                .getApiService()
                .sendMessage(msgId)
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }

    /**
     * userId and msgId are forwarded unchanged, and a null msgId is not rejected here.
     */
    @Override
    public u128b_2<ChatHistoryResponse> getChatHistory(int userId, String msgId) {
        return HttpClientProvider
                .getApiService()
                .getChatHistory(userId, msgId)
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }

    /**
     * sendTextBean goes to the service as given and is not validated here.
     */
    @Override
    public u128b_2<SendMsgResponse> sendText(SendTextBean sendTextBean) {
        return HttpClientProvider
                .getApiService()
                .sendText(sendTextBean)
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }
}
