/*
 * Callbacks the sign-in presenter uses to push results and failures to the screen.
 */
package app.signin.presenter;

import com.obrirel.telnorix.model.PrizeWheelResponse;
import com.obrirel.telnorix.model.response.CheckInConfigResponse;

import app.mvp.presenter.view.PresenterView;
import app.main.module.net.result.UploadResult;

public interface SignInView extends PresenterView<SignInPresenter> {
    void showWheelImage(UploadResult result);
    void showPrizeWheel(PrizeWheelResponse response);
    void showCheckInConfig(CheckInConfigResponse response);
    /**
     * The first argument names the failing request, 0 for wheel images, 1 for check-in
     * configuration and 2 for the prize wheel. The last two carry the code and message from the
     * error consumer.
     */
    void showError(int errorCode, int errorCode1, String errorMessage);
}
