/*
 * On a request error, logs the fixed analytics event "gp_goods_init_failed" whatever the code,
 * then passes the message to the presenter's view through onError.
 */
package app.pay.view;

import app.analytics.Analytics;
import app.network.api.ResponseErrorConsumer;

public class GoodsInitErrorCallback2 extends ResponseErrorConsumer {
    public final GooglePlayStorePresenter presenter;

    public GoodsInitErrorCallback2(GooglePlayStorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        Analytics.getInstance().onEvent("gp_goods_init_failed");
        presenter.getView().onError(msg);
    }
}
