/*
 * Reports a failed page load to the view, without touching loading or refresh state as the other
 * error callbacks do.
 */
package app.nearby.mvp;

import app.network.api.ResponseErrorConsumer;

public class ViewErrorCallback extends ResponseErrorConsumer {

    public final NearbyPresenterImpl presenter;

    public ViewErrorCallback(NearbyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onError(code,message);
    }
}
