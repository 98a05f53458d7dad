/*
 * Handles a failed check-in configuration request. It clears the loading guard so the request can
 * be retried, and reports the failure to the view under category 1.
 */
package app.signin.presenter;

import app.network.api.ResponseErrorConsumer;

public class CheckInErrorHandler extends ResponseErrorConsumer {
    public final SignInPresenterImpl presenter;

    public CheckInErrorHandler(SignInPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String message) {
        SignInPresenterImpl.setLoading(presenter, false);
        presenter.getView().showError(1, errorCode, message);
    }
}
