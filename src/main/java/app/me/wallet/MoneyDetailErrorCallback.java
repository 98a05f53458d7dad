/*
 * Error handler for the money detail request: drops the error code and shows only the message on
 * the presenter's view.
 */
package app.me.wallet;

import app.network.api.ResponseErrorConsumer;

public class MoneyDetailErrorCallback extends ResponseErrorConsumer {
    public final MoneyDetailPresenter presenter;

    public MoneyDetailErrorCallback(MoneyDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String errorMsg) {
        this.presenter.getView().onError(errorMsg);
    }
}
