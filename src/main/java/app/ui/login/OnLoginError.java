package app.ui.login;

import app.analytics.Analytics;
import app.network.api.ResponseErrorConsumer;

public class OnLoginError extends ResponseErrorConsumer {

    public final LoginPresenterImpl presenter;

    public OnLoginError(LoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        // The failure is logged first; code and message reach the view unchanged.
        Analytics.getInstance().onEvent("login_post_info_failed");
        presenter.getView().onError(code, message);
    }
}
