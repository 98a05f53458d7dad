package app.ui.home.presenter.callback;

import com.obrirel.telnorix.ui.act.mvp.main.home.HomePagePresenter;

import app.base.common.network.ApiService;

/**
 * Ignores all errors without touching the view.
 */
public class SilentErrorCallback extends ApiService {
    public final HomePagePresenter presenter;

    public SilentErrorCallback(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errCode, String message) {
    }
}
