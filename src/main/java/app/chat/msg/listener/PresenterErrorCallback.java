/*
 * Passes a failed request's code and content to the onError method of the view belonging to the
 * CallsRecordPresenter this callback was built with.
 */
package app.chat.msg.listener;

import app.network.api.ResponseErrorConsumer;

public class PresenterErrorCallback extends ResponseErrorConsumer {
    public final CallsRecordPresenter outer;

    public PresenterErrorCallback(CallsRecordPresenter presenter) {
        this.outer = presenter;
    }

    @Override
    public void onError(int code, String errorContent) {
        outer.getView().onError(code, errorContent);
    }
}
