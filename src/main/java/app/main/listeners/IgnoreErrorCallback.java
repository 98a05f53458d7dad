/*
 * Network error handler whose onError does nothing, so failed requests cause no view update; the
 * presenter field is never read.
 */
package app.main.listeners;

import com.obrirel.telnorix.ui.act.mvp.main.MainPresenter;

import app.network.api.ResponseErrorConsumer;

public class IgnoreErrorCallback extends ResponseErrorConsumer {
    public final MainPresenter presenter;

    public IgnoreErrorCallback(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {

    }
}
