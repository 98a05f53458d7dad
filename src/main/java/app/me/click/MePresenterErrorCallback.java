/*
 * Passes a response error's message to the Me presenter's view through onError; the numeric code
 * is dropped and never shown.
 */
package app.me.click;

import app.network.api.ResponseErrorConsumer;
import com.obrirel.telnorix.ui.act.mvp.me.mea.MePresenter;

public class MePresenterErrorCallback extends ResponseErrorConsumer {

    public final MePresenter presenter;

    public MePresenterErrorCallback(MePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().onError(msg);
    }
}
