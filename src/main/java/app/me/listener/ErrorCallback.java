/*
 * Forwards an API error's message to the presenter's view and ignores the numeric code.
 */
package app.me.listener;

import com.obrirel.telnorix.ui.act.mvp.me.MePresenter;

import app.network.api.ResponseErrorConsumer;

public class ErrorCallback extends ResponseErrorConsumer {
    public final MePresenter presenter;

    public ErrorCallback(MePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String errorMessage) {
        // getView is read at the moment of the error, so the view current then receives the
        // message.
        presenter.getView().onError(errorMessage);
    }
}
