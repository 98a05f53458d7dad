/*
 * Implements the match calls as thin wrappers: each one gets the shared API service, calls one
 * endpoint, then applies ResponseTransformer followed by Schedulers.mainThread().
 */
package app.net.rest.impl;

import com.obrirel.telnorix.model.response.MatchHostResponse;

import io.reactivex.Observable;
import app.network.api.HttpClientProvider;
import app.net.api.extra.MatchApi;
import app.main.module.net.result.UploadResult;
import app.chat.client.net.rx.ResponseTransformer;
import app.chat.client.net.rx.Schedulers;

public class BlockApiImpl implements MatchApi {
    @Override
    public Observable<UploadResult> cancelMatch(String tid) {
        // tid is passed unchanged to cancelMatch, with no null or empty check here.
        return HttpClientProvider
                .getApiService()
                .cancelMatch(tid)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<MatchHostResponse> getMatchHost() {
        return HttpClientProvider
                .getApiService()
                .matchHost()
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }
}
