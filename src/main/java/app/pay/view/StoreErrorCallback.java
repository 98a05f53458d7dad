/*
 * Handles a failed contact request by hiding the view's content. The error code and message are
 * not read.
 */
package app.pay.view;

import app.network.api.ResponseErrorConsumer;

public class StoreErrorCallback extends ResponseErrorConsumer {

    public final GooglePlayStorePresenter presenter;

    public StoreErrorCallback(GooglePlayStorePresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().hideContent();
    }
}
