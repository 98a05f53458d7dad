/*
 * Backs the wallet screen: fetches the user's info and gift packs through UserApi and pushes
 * results to PersonalInfoView, and reads payment results carried in a new intent's URI. Personal
 * info errors go to RechargeRequestCallback and gift pack errors to WalletErrorCallback.
 */
package app.me.wallet;

import android.content.Intent;
import android.text.TextUtils;

import app.analytics.Analytics;
import app.mvp.presenter.BasePresenter;
import app.net.api.UserApi;
import app.net.rest.impl.ApiClient;

public class WalletPresenter extends  BasePresenter<PersonalInfoView> implements WalletPresenter2 {

    public UserApi api = new ApiClient();

    public WalletPresenter(PersonalInfoView baseView) {
        super(baseView);
        getView().setPresenter(this);
    }

    @Override
    public void getMyInfo() {
        subscribe(this.api.fetchMyInfo().subscribe(personalInfoResponse -> {
            this.getView().showPersonalInfo(personalInfoResponse);
        }, new RechargeRequestCallback(this)));
    }

    @Override
    public void loadGiftPacks() {
        subscribe(this.api.getGiftList().subscribe(new GiftSystemConsumer(this), new WalletErrorCallback(this)));
    }

    @Override
    public void handleNewIntent(Intent intent) {
        // A missing intent, data URI or path segment is reported as an error with an empty
        // message.
        if (intent != null && intent.getData() != null && intent.getData().getPathSegments() != null &&
                !intent.getData().getPathSegments().isEmpty()) {
            String result = intent.getData().getQueryParameter("result");
            String msg = intent.getData().getQueryParameter("msg");
            String type = intent.getData().getQueryParameter("type");
            String augend = intent.getData().getQueryParameter("gold");

            Integer gold = parseGold(augend);
            // Success needs both result equal to "success" and a gold value that parses, e.g.
            // result=success&gold= 30 gives showGoldAdded(30), while gold=abc counts as a failure;
            // a missing type still formats into the event name, giving "pay_error_null".
            if (TextUtils.equals(result, "success") && gold != null) {
                Analytics.getInstance().onEvent(String.format("pay_success_%s", type));
                getView().showGoldAdded(gold);
            } else {
                Analytics.getInstance().onEvent(String.format("pay_error_%s", type));
                getView().onError(msg);
            }
        } else {
            this.getView().onError("");
        }
    }

    /**
     * Returns null for null, empty, non-numeric or out-of-int-range text such as 99999999999;
     * surrounding whitespace is trimmed before parsing.
     */
    private static Integer parseGold(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
