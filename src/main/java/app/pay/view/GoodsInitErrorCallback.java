/*
 * Error callback for initialising the store's goods: it logs a "gp_goods_init_failed" analytics
 * event, then passes only the message to the presenter's view.
 */
package app.pay.view;

import app.analytics.Analytics;
import app.network.api.ResponseErrorConsumer;

public class GoodsInitErrorCallback
extends ResponseErrorConsumer {
    public final GooglePlayStorePresenter presenter;

    public GoodsInitErrorCallback(GooglePlayStorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Analytics.getInstance().onEvent("gp_goods_init_failed");
        // The error code is dropped; this view's onError takes the message alone.
        this.presenter.getView().onError(errorMsg);
    }
}
