/*
 * On a failed request, the view is first told its request is complete, and only then gets the
 * status and message through onError.
 */
package app.profile.infoedit;

import app.network.api.ResponseErrorConsumer;

public class InfoErrorCallback extends ResponseErrorConsumer {
    public final InfoEditPresenter presenter;

    public InfoErrorCallback(InfoEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int status, String msg) {
        presenter.getView().onRequestComplete();
        presenter.getView().onError(status, msg);
    }
}
