/*
 * Handles a failed request for the presenter by hiding the view's loading indicator, whatever the
 * status or error text.
 */
package app.me.click;

import com.obrirel.telnorix.ui.act.mvp.me.mea.MePresenter;

import app.network.api.ResponseErrorConsumer;

public class MeErrorCallback extends ResponseErrorConsumer {
    public final MePresenter presenter;

    public MeErrorCallback(MePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int status, String error) {
        presenter.getView().hideLoading();
    }
}
