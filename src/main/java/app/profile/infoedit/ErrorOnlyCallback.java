/*
 * Forwards a failed request's status and message to the view's onError, without calling
 * onRequestComplete as InfoErrorCallback does.
 */
package app.profile.infoedit;

import app.network.api.ResponseErrorConsumer;

public class ErrorOnlyCallback extends ResponseErrorConsumer {
    public final InfoEditPresenter presenter;

    public ErrorOnlyCallback(InfoEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int status, String msg) {
        presenter.getView().onError(status, msg);
    }
}
