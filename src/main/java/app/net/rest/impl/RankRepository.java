package app.net.rest.impl;

import com.obrirel.telnorix.model.RankResponse;

import app.chat.client.net.rx.ResponseTransformer;
import app.chat.client.net.rx.Schedulers;
import app.net.api.RankApi;
import app.network.api.HttpClientProvider;
import io.reactivex.Observable;

/**
 * The RankApi implementation: one ranking board for one period, unwrapped and delivered on the
 * main thread.
 */
public class RankRepository implements RankApi {

    /** type is the board and rankType the period (/user/rank?board=&when=). */
    @Override
    public Observable<RankResponse> getRankList(int type, String rankType) {
        return HttpClientProvider.getApiService()
                .getRankList(type, rankType)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }
}
