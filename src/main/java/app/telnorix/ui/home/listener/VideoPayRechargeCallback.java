/*
 * Error handler for a recharge request: it first tells the presenter's view that the request is
 * complete, then shows code 102 as a toast with the message and sends every other code to the
 * view's onError.
 */
package app.telnorix.ui.home.listener;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.VideoPayPresenter;

import app.network.api.ResponseErrorConsumer;
import app.ui.helper2.Toaster;

public class VideoPayRechargeCallback extends ResponseErrorConsumer {

    public final VideoPayPresenter presenter;

    public VideoPayRechargeCallback(VideoPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int error, String message) {
        presenter.getView().onRequestComplete();
        if (error == 102) {
            Toaster.showToast(message);
        } else {
            presenter.getView().onError(error, message);
        }
    }
}
