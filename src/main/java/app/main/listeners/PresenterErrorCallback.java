/*
 * Network error handler that passes each failure's code and message, unchanged, to the main
 * presenter's view, which decides how to report it.
 */
package app.main.listeners;

import com.obrirel.telnorix.ui.act.mvp.main.MainPresenter;

import app.network.api.ResponseErrorConsumer;

public class PresenterErrorCallback extends ResponseErrorConsumer {
    public final MainPresenter presenter;

    public PresenterErrorCallback(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().onError(code, msg);
    }
}
