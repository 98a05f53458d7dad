/*
 * Handles a failed reload the same way as a failed refresh: onRequestComplete runs before onError,
 * so the request is already marked done when the error reaches the view.
 */
package app.ui.home.presenter.callback;

import com.obrirel.telnorix.ui.act.mvp.main.home.HomePagePresenter;

import app.network.api.ResponseErrorConsumer;

public class ReloadErrorCallback extends ResponseErrorConsumer {
    public final HomePagePresenter presenter;

    public ReloadErrorCallback(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errCode, String message) {
        presenter.getView().onRequestComplete();
        presenter.getView().onError(errCode, message);
    }
}
