/*
 * Requests a prize wheel screen makes of its presenter; PrizeWheelPresenterImpl implements the
 * three loads.
 */
package app.mvp.prizewheel;

public interface PrizeWheelPresenter {

    void loadPrizeWheel();

    void loadCheckInConfig();

    void loadUserInfo();

    void onDestroy();
}
