/*
 * Network error handler that forwards each failure's code and message, unchanged, to the main
 * presenter's view, so the view decides how the error is shown.
 */
package app.main.listeners;

import com.obrirel.telnorix.ui.act.mvp.main.MainPresenter;

import app.network.api.ResponseErrorConsumer;

public class ErrorForwardCallback extends ResponseErrorConsumer {
    public final MainPresenter presenter;

    public ErrorForwardCallback(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().onError(code, msg);
    }
}
