/*
 * Callbacks the presenter drives. In showError, the source says which request failed: 0 for user
 * info, 1 for check-in config, 2 for the prize wheel.
 */
package app.mvp.prizewheel;

import app.mvp.presenter.view.PresenterView;

import com.obrirel.telnorix.model.response.CheckInConfigResponse;
import com.obrirel.telnorix.model.PrizeWheelResponse;

import app.main.module.net.result.UploadResult;

public interface PrizeWheelView extends PresenterView<PrizeWheelPresenter> {

    void showError(int source, int code, String msg);

    void showPrizeWheel(PrizeWheelResponse response);

    void showCheckInConfig(CheckInConfigResponse response);

    void showUserInfo(UploadResult result);
}
