/*
 * Error path of loadCheckInConfig. It clears loadingCheckIn so a later call is not blocked, then
 * reports the server code and message to the view with source 1.
 */
package app.mvp.prizewheel;

import app.network.api.ResponseErrorConsumer;

public class CheckInErrorCallback extends ResponseErrorConsumer {
    public final PrizeWheelPresenterImpl presenter;

    public CheckInErrorCallback(PrizeWheelPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        PrizeWheelPresenterImpl.setLoadingCheckIn(presenter, false);
        presenter.getView().showError(1, code, msg);
    }
}
