/*
 * Handles a failed official-message request by first ending the view's request state and then
 * passing the code and message to onError, the same order as the success path.
 */
package app.mvp.official;

import app.network.api.ResponseErrorConsumer;

public class OfficialErrorCallback extends ResponseErrorConsumer {
    public final OfficialPresenterImpl presenter;

    public OfficialErrorCallback(OfficialPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String error) {
        presenter.getView().onRequestComplete();
        presenter.getView().onError(code, error);
    }
}
