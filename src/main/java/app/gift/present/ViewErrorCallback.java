/*
 * Error handler for the catalogue load that passes the error message to the view's showError.
 */
package app.gift.present;

import app.network.api.ResponseErrorConsumer;

public class ViewErrorCallback extends ResponseErrorConsumer {
    public final GiftPresenterImpl presenter;

    public ViewErrorCallback(GiftPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String error) {
        presenter.getView().showError(error);
    }
}
