/*
 * Contract for the sign-in screen's presenter: three network loads plus teardown.
 */
package app.signin.presenter;

public interface SignInPresenter {
    void onDestroy();
    void loadPrizeWheel();
    void loadWheelImages();
    void loadCheckInConfig();
}
