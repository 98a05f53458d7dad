/*
 * Forwards a failed response's message to the presenter's view through onError. The error code is
 * not passed on.
 */
package app.me.listener;

import com.obrirel.telnorix.ui.act.mvp.me.MePresenter;

import app.network.api.ResponseErrorConsumer;

public class ServerErrorCallback extends ResponseErrorConsumer {

    public final MePresenter presenter;

    public ServerErrorCallback(MePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String message) {
        // getView is read at the moment the error arrives, not when the callback is created.
        presenter.getView().onError(message);
    }

}
