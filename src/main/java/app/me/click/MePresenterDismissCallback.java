/*
 * Handles a response error for the Me presenter by asking its view to show loading; the error code
 * and message are not used.
 */
package app.me.click;

import com.obrirel.telnorix.ui.act.mvp.me.mea.MePresenter;

import app.network.api.ResponseErrorConsumer;

public class MePresenterDismissCallback extends ResponseErrorConsumer {
    public final MePresenter presenter;

    public MePresenterDismissCallback(MePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().showLoading();
    }
}
