/*
 * Drives the wallet view. The constructor creates an ApiClient as the UserApi and registers this
 * presenter with the view. getMyInfo and loadGifts each subscribe to an API call and send the
 * result or the error to the view. handlePayResult reads query parameters from the returned
 * Intent's data and reports either gold or an error.
 */
package app.wallet.presenter;

import android.content.Intent;
import android.text.TextUtils;

import app.analytics.Analytics;
import app.net.api.UserApi;
import app.net.rest.impl.ApiClient;
import app.mvp.presenter.BasePresenter;

public class WalletPresenterImpl extends BasePresenter<WalletView> implements WalletPresenter {

    public UserApi walletApi;

    public WalletPresenterImpl(WalletView walletView) {
        super(walletView);
        walletApi = new ApiClient();
        // getView is used here, so BasePresenter's constructor must already hold the view passed
        // in.
        getView().setPresenter(this);
    }

    @Override
    public void getMyInfo() {
        subscribe(
                walletApi.fetchMyInfo()
                        .subscribe(
                                response -> getView().showPersonalInfo(response),
                                new PersonalInfoErrorCallback(this)
                        ));
    }

    @Override
    public void loadGifts() {
        subscribe(
                walletApi.getGiftList()
                        .subscribe(
                                new GiftResponseConsumer(this),
                                new GiftErrorCallback(this)
                        ));
    }

    @Override
    public void handlePayResult(Intent intent) {
        // A missing Intent, a missing data Uri, or no path segments all count as failure and show
        // an empty error message.
        if (intent == null ||
                (intent.getData() == null) ||
                (intent.getData().getPathSegments() == null) ||
                (intent.getData().getPathSegments().isEmpty())) {
            getView().onError("");
        } else {
            String result = intent.getData().getQueryParameter("result");
            String msg = intent.getData().getQueryParameter("msg");
            String type = intent.getData().getQueryParameter("type");
            String gold = intent.getData().getQueryParameter("gold");
            // TextUtils.equals accepts null, so a missing result parameter takes the error branch.
            if (TextUtils.equals(result, "success")) {
                Analytics.getInstance().onEvent(String.format("pay_success_%s", type));
                try {
                    // Example: gold=50 shows 50. A missing gold parameter makes parseInt throw
                    // NumberFormatException, which shows an empty error. A missing type is
                    // formatted into the event name as "null".
                    getView().showGold(Integer.parseInt(gold));
                } catch (NumberFormatException e) {
                    getView().onError("");
                }
            } else {
                Analytics.getInstance().onEvent(String.format("pay_error_%s", type));
                getView().onError(msg);
            }
        }
    }
}
