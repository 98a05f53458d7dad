/*
 * View contract with callbacks of type MeViewCallbacks: show and hide loading, show coupon and
 * message counts, personal info and custom id responses, and report error text.
 */
package app.me.click;

import com.obrirel.telnorix.model.response.CustomIdResponse;
import com.obrirel.telnorix.model.response.PersonalInfoResponse;

import app.mvp.presenter.view.PresenterView;

public interface MeView extends PresenterView<MeViewCallbacks> {

    void showLoading();

    void hideLoading();

    void showCouponCount(int couponCount);

    void showMessageCount(int messageCount);

    void showPersonalInfo(PersonalInfoResponse response);

    void showCustomId(CustomIdResponse response);

    void onError(String msg);
}
