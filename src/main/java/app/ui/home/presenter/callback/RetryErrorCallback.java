/*
 * Error consumer that calls onRequestComplete and then onError on the presenter's current view,
 * passing code and message through unchanged; its body matches RefreshErrorCallback and
 * ReloadErrorCallback.
 */
package app.ui.home.presenter.callback;

import com.obrirel.telnorix.ui.act.mvp.main.home.HomePagePresenter;

import app.network.api.ResponseErrorConsumer;

public class RetryErrorCallback extends ResponseErrorConsumer {

    public final HomePagePresenter presenter;

    public RetryErrorCallback(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errCode, String message) {
        presenter.getView().onRequestComplete();
        presenter.getView().onError(errCode, message);
    }
}
