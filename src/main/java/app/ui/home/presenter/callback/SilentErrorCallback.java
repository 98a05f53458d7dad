/*
 * Swallows every error: onError has an empty body, so a failed request is followed by no toast and
 * by no view call such as onRequestComplete.
 */
package app.ui.home.presenter.callback;

import com.obrirel.telnorix.ui.act.mvp.main.home.HomePagePresenter;

import app.network.api.ResponseErrorConsumer;

public class SilentErrorCallback extends ResponseErrorConsumer {
    public final HomePagePresenter presenter;

    public SilentErrorCallback(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errCode, String message) {
    }
}
