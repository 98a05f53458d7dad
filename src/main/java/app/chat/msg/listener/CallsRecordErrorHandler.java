/*
 * Passes the code and message of a failed call-record request unchanged to the presenter's current
 * view, whose onError decides how to show them.
 */
package app.chat.msg.listener;

import app.network.api.ResponseErrorConsumer;

public class CallsRecordErrorHandler extends ResponseErrorConsumer {
    public final CallsRecordPresenter presenter;

    public CallsRecordErrorHandler(CallsRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String error) {
        presenter.getView().onError(code, error);
    }
}
