/*
 * Error callback for the host income request. Like the gift callback, it passes the code and
 * message unchanged to the presenter's view, which shows them and resets the lists.
 */
package app.income.view;

import app.network.api.ResponseErrorConsumer;

public class HostIncomeErrorCallback
extends ResponseErrorConsumer {
    public final IncomePresenter presenter;

    public HostIncomeErrorCallback(IncomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        this.presenter.getView().onError(errorCode, errorMsg);
    }
}
