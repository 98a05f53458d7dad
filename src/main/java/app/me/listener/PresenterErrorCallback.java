/*
 * Reacts to a failed request by hiding the presenter's loading indicator; the error code and
 * message are ignored, so the view's onError is not called from here.
 */
package app.me.listener;

import app.network.api.ResponseErrorConsumer;

import com.obrirel.telnorix.ui.act.mvp.me.MePresenter;

public class PresenterErrorCallback extends ResponseErrorConsumer {
    public final MePresenter presenter;

    public PresenterErrorCallback(MePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().hideLoading();
    }

}
