/*
 * Ends a greeting request that failed: hides the loading indicator that executeAction showed and
 * passes the error code and message to the view.
 */
package app.nearby.mvp;

import app.network.api.ResponseErrorConsumer;

public class LoadErrorCallback extends ResponseErrorConsumer {

    public final NearbyPresenterImpl presenter;

    public LoadErrorCallback(NearbyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().hideLoading();
       presenter.getView().onError(code,message);
    }
}
