/*
 * Forwards every error code and message from a premium request unchanged to the presenter's view,
 * without hiding any loading state first.
 */
package app.premium.click;

import com.obrirel.telnorix.ui.act.mvp.me.other.premium.PremiumPresenter;

import app.network.api.ResponseErrorConsumer;

public class PremiumErrorCallback extends ResponseErrorConsumer {

    public final PremiumPresenter presenter;

    public PremiumErrorCallback(PremiumPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onError(int code, String msg) {
        presenter.getView().onError(code, msg);
    }
}
