package app.ui.home.presenter.callback;

import com.obrirel.telnorix.ui.act.mvp.main.home.HomePagePresenter;

import app.base.common.network.ApiService;

/**
 * Passes every error straight to the view without calling onRequestComplete first.
 */
public class ForwardErrorCallback extends ApiService {
    public final HomePagePresenter presenter;

    public ForwardErrorCallback(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errCode, String message) {
        presenter.getView().onError(errCode, message);
    }
}
