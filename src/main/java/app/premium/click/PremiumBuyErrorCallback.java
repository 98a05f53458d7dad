/*
 * Reacts to a failed premium purchase request. It logs an analytics event named after the error
 * code, for example premium_buy_error_1. For code 1 it then only hides the loading indicator; for
 * any other code it passes the code and message to the presenter's view.
 */
package app.premium.click;

import com.obrirel.telnorix.ui.act.mvp.me.other.premium.PremiumPresenter;

import app.analytics.Analytics;
import app.network.api.ResponseErrorConsumer;

public class PremiumBuyErrorCallback extends ResponseErrorConsumer {

    public final PremiumPresenter presenter;

    public PremiumBuyErrorCallback(PremiumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        Analytics.getInstance().onEvent("premium_buy_error_" + code);
        if (code == 1) {
            presenter.getView().hideLoading();
        } else {
            presenter.getView().onError(code, msg);
        }
    }
}
