package app.ui.home.presenter.callback;

import com.obrirel.telnorix.ui.act.mvp.main.home.HomePagePresenter;

import app.base.common.network.ApiService;

/**
 * Ends the request before reporting the error to the view.
 */
public class RetryErrorCallback extends ApiService {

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
