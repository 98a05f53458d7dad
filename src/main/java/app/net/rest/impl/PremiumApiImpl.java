package app.net.rest.impl;

import com.obrirel.telnorix.model.response.PremiumItemResponse;

import app.chat.client.net.rx.ResponseTransformer;
import app.chat.client.net.rx.Schedulers;
import app.main.module.net.result.UploadResult;
import app.net.api.extra.PremiumApi;
import app.network.api.HttpClientProvider;
import io.reactivex.Observable;

/**
 * The PremiumApi implementation: the premium products and buying one. Each call unwraps the
 * answer and delivers it on the main thread.
 */
public class PremiumApiImpl implements PremiumApi {

    @Override
    public Observable<PremiumItemResponse> getPremiumItems() {
        return HttpClientProvider.getApiService()
                .getPremiumProducts()
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    /** Buys premium product productId; the server checks and charges the user's balance. */
    @Override
    public Observable<UploadResult> purchasePremium(String productId) {
        return HttpClientProvider.getApiService()
                .buyPremiumUser(productId)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }
}
