/*
 * Implements the call-related requests. Each method forwards its arguments unchanged to one
 * service endpoint, then composes ResponseTransformer and then Schedulers.mainThread(); no state
 * is kept between calls.
 */
package app.net.rest.impl;

import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.model.response.CallsRecordResponse;

import io.reactivex.Observable;
import app.network.api.HttpClientProvider;
import app.net.api.CallApi;
import app.main.module.net.result.UploadResult;
import app.chat.client.net.rx.ResponseTransformer;
import app.chat.client.net.rx.Schedulers;

public class CallApiImpl implements CallApi {
    @Override
    public Observable<CallsRecordResponse> getCallsRecord(int offset) {
        // offset is handed to getCallsRecord as-is, so paging is driven entirely by the caller.
        return HttpClientProvider
                .getApiService()
                .getCallsRecord(offset)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<VChatMsg> sendCallMessage(String chat, int action, String timestampMs, int finished) {
        // All four values go to chatStart in the same order; timestampMs travels as a string and
        // is not parsed here.
        return HttpClientProvider
                .getApiService()
                .chatStart(chat, action, timestampMs, finished)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<UploadResult> endCall() {
        // Calls the getInvalidRequests endpoint and reports its result as an UploadResult.
        return HttpClientProvider
                .getApiService()
                .getInvalidRequests()
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<UserListResponse> getCallUsers(String chanid) {
        // chanid is forwarded to getRecommendedHosts, and the users that request returns are what
        // callers receive.
        return HttpClientProvider
                .getApiService()
                .getRecommendedHosts(chanid)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }
}
