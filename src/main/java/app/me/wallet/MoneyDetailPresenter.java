/*
 * Loads one page of money detail through PaymentApi and forwards the response to the view, or the
 * error message via MoneyDetailErrorCallback. The constructor registers the presenter with its
 * view before creating the API client.
 */
package app.me.wallet;

import androidx.annotation.NonNull;

import app.mvp.presenter.BasePresenter;
import app.net.api.extra.PaymentApi;
import app.net.rest.impl.PaymentApiImpl;

public class MoneyDetailPresenter extends BasePresenter<MoneyDetailView> implements MoneyDetailPresenter2 {
    public final PaymentApi mApi;

    public MoneyDetailPresenter(@NonNull MoneyDetailView baseView) {
        super(baseView);
        getView().setPresenter(this);
        mApi = new PaymentApiImpl();
    }

    @Override
    public void loadDetailPage(int page) {
        // The page number goes through unchanged to getMoneyDetail; this presenter keeps no paging
        // state of its own.
        subscribe(mApi.getMoneyDetail(page)
                .subscribe(compatResponse -> getView().showMoneyDetail(compatResponse), new MoneyDetailErrorCallback(this)));
    }
}
