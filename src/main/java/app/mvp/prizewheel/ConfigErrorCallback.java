/*
 * Used as the error handler of loadUserInfo. It forwards the code and message to the view's
 * showError, tagged with source 0.
 */
package app.mvp.prizewheel;

import app.network.api.ResponseErrorConsumer;

public class ConfigErrorCallback extends ResponseErrorConsumer {
    public final PrizeWheelPresenterImpl presenter;

    public ConfigErrorCallback(PrizeWheelPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().showError(0, code, msg);
    }
}
