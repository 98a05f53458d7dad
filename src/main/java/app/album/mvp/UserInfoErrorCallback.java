/*
 * Routes a failed user-info request back to the presenter's view.
 */
package app.album.mvp;

import app.network.api.ResponseErrorConsumer;

public class UserInfoErrorCallback extends ResponseErrorConsumer {

    public final UserInfoPresenterImpl presenter;

    public UserInfoErrorCallback(UserInfoPresenterImpl presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        // Ends the loading state before reporting, so the view leaves it on failure as well as on
        // success.
        this.presenter.getView().onRequestComplete();
        this.presenter.getView().onError(code, message);
    }

}
