/*
 * Three calls of the random-call match, each built the same way: the shared API service makes the
 * request, ResponseTransformer unwraps the server's answer and Schedulers.mainThread delivers it
 * on the main thread, so subscribers may update views directly.
 */
package app.net.rest.impl;

import com.obrirel.telnorix.model.UserListResponse;

import app.chat.client.net.rx.ResponseTransformer;
import app.chat.client.net.rx.Schedulers;
import app.main.module.net.result.UploadResult;
import app.net.api.extra.MatchmakingApi;
import app.network.api.HttpClientProvider;
import io.reactivex.Observable;

/**
 * The MatchmakingApi implementation: the random-call match (/match/random_call/*).
 */
public class MatchmakingApiImpl implements MatchmakingApi {

    @Override
    public Observable<UploadResult> startMatch() {
        return HttpClientProvider.getApiService()
                .startMatch()
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<UserListResponse> getMatchUsers() {
        return HttpClientProvider.getApiService()
                .getRandomCallList()
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<UploadResult> stopMatch() {
        // Ends the match through the random-call end request; like startMatch, it answers only
        // with an UploadResult.
        return HttpClientProvider.getApiService()
                .endRandomCall()
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }
}
