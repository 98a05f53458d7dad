/*
 * Error handler of loadPrizeWheel. It forwards the code and message to the view's showError,
 * tagged with source 2.
 */
package app.mvp.prizewheel;

import app.network.api.ResponseErrorConsumer;

public class PrizeErrorCallback extends ResponseErrorConsumer {
    public final PrizeWheelPresenterImpl presenter;

    public PrizeErrorCallback(PrizeWheelPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().showError(2, code, msg);
    }
}
