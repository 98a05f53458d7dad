/*
 * Reports a failed wheel-image request to the view under category 0. Unlike the check-in handler,
 * it leaves the presenter's loading flag untouched.
 */
package app.signin.presenter;

import app.network.api.ResponseErrorConsumer;

public class ImageErrorHandler extends ResponseErrorConsumer {
    public final SignInPresenterImpl presenter;

    public ImageErrorHandler(SignInPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String message) {
        presenter.getView().showError(0, errorCode, message);
    }
}
