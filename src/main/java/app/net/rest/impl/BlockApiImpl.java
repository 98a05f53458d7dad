package app.net.rest.impl;

import com.obrirel.telnorix.model.response.MatchHostResponse;

import u1e3c.u38b2.u128b_2;
import app.network.api.HttpClientProvider;
import app.net.api.extra.MatchApi;
import app.chat.client.net.model.UploadResult;
import app.chat.client.net.rx.ResponseTransformer;
import app.chat.client.net.rx.Schedulers;

/**
 * Implements MatchApi; both calls apply ResponseTransformer.transformer() and then
 * Schedulers.mainThread().
 */
public class BlockApiImpl implements MatchApi {
    /**
     * tid is forwarded unchanged to cancelMatch.
     */
    @Override
    public u128b_2<UploadResult> cancelMatch(String tid) {
        return HttpClientProvider
                .getApiService()
                .cancelMatch(tid)
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }

    @Override
    public u128b_2<MatchHostResponse> getMatchHost() {
        return HttpClientProvider
                .getApiService()
                .getMatchHost()
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }
}
