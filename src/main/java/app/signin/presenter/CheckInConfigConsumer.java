/*
 * Receives a successful check-in configuration response, clears the presenter's loading guard, and
 * passes the configuration to the view.
 */
package app.signin.presenter;

import com.obrirel.telnorix.model.response.CheckInConfigResponse;

import io.reactivex.functions.Consumer;

public class CheckInConfigConsumer implements Consumer<CheckInConfigResponse> {
    public final SignInPresenterImpl presenter;

    public CheckInConfigConsumer(final SignInPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(CheckInConfigResponse configResponse) {
        // Clearing the flag first reopens loadCheckInConfig, even if the view call below throws.
        SignInPresenterImpl.setLoading(presenter, false);
        presenter.getView().showCheckInConfig(configResponse);
    }
}
