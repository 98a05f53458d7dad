/*
 * Error callback for the gift income request. It sends the error code and message unchanged to the
 * view returned by the presenter's getView, so the view decides how to show the failure.
 */
package app.income.view;

import app.network.api.ResponseErrorConsumer;

public class HostGiftErrorCallback
extends ResponseErrorConsumer {
    public final IncomePresenter presenter;

    public HostGiftErrorCallback(IncomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        this.presenter.getView().onError(errorCode, errorMsg);
    }
}
