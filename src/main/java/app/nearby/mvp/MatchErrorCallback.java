/*
 * Handles a failed refresh: tells the view that the request refreshNearby started with
 * onRequestStart is complete, then passes on the error code and message.
 */
package app.nearby.mvp;

import app.network.api.ResponseErrorConsumer;

public class MatchErrorCallback extends ResponseErrorConsumer {
   public final NearbyPresenterImpl presenter;

    public MatchErrorCallback(NearbyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onRequestComplete();
        presenter.getView().onError(code,message);
    }
}
