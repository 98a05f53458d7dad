package app.net.rest.impl;

import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.model.response.CallsRecordResponse;

import u1e3c.u38b2.u128b_2;
import app.network.api.HttpClientProvider;
import app.net.api.CallApi;
import app.chat.client.net.model.UploadResult;
import app.chat.client.net.rx.ResponseTransformer;
import app.chat.client.net.rx.Schedulers;

/**
 * Every call goes through ResponseTransformer.transformer() and then Schedulers.mainThread().
 */
public class CallApiImpl implements CallApi {
    @Override
    public u128b_2<CallsRecordResponse> getCallsRecord(int offset) {
        return HttpClientProvider
                .getApiService()
                .getCallsRecord(offset)
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }

    /**
     * The four values go to the service in this order. chat and timestampMs are both strings, and
     * action and finished are both ints, so a swap within either pair would still compile. The
     * timestamp is passed as text, not a number.
     */
    @Override
    public u128b_2<VChatMsg> sendCallMessage(String chat, int action, String timestampMs, int finished) {
        return HttpClientProvider
                .getApiService()
                .sendCallMessage(chat, action, timestampMs, finished)
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }

    /**
     * endCall sends no channel or user; the service call takes no argument.
     */
    @Override
    public u128b_2<UploadResult> endCall() {
        return HttpClientProvider
                .getApiService()
                .endCall()
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }

    @Override
    public u128b_2<UserListResponse> getCallUsers(String chanid) {
        return HttpClientProvider
                .getApiService()
                .getCallUsers(chanid)
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }
}
