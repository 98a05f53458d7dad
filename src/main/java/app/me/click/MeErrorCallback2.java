/*
 * Error consumer that drops the error code and forwards only the message to the presenter's view
 * through onError.
 */
package app.me.click;

import com.obrirel.telnorix.ui.act.mvp.me.mea.MePresenter;

import app.network.api.ResponseErrorConsumer;

public class MeErrorCallback2 extends ResponseErrorConsumer {

    public final MePresenter presenter;

    public MeErrorCallback2(MePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String message) {
        presenter.getView().onError(message);
    }
}
