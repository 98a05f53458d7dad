/*
 * Reports a failed prize-wheel request to the view under category 2. Like the image handler, it
 * never touches the loading guard.
 */
package app.signin.presenter;

import app.network.api.ResponseErrorConsumer;

public class PrizeErrorHandler extends ResponseErrorConsumer {
    public final SignInPresenterImpl presenter;

    public PrizeErrorHandler(SignInPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String message) {
        presenter.getView().showError(2, errorCode, message);
    }
}
