package com.obrirel.telnorix.ui.act.mvp.main;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.db.model.GPPurchase;
import com.obrirel.telnorix.model.UploadDataBean;

import app.client.core.data.json.JsonUtil;
import app.main.listeners.CustomConfigConsumer;
import app.main.listeners.ErrorForwardCallback;
import app.main.listeners.IgnoreErrorCallback;
import app.main.listeners.MainErrorCallback;
import app.main.listeners.MainFailCallback;
import app.main.listeners.MainPresenterActions;
import app.main.listeners.MainPurchaseCallback;
import app.main.listeners.MainSuccessConsumer;
import app.main.listeners.MainView;
import app.main.listeners.PresenterErrorCallback;
import app.main.listeners.PurchaseErrorCallback;
import app.mvp.presenter.BasePresenter;
import app.net.api.UserApi;
import app.net.api.extra.ChatApi;
import app.net.api.extra.PaymentApi;
import app.net.rest.impl.ApiClient;
import app.net.rest.impl.ChatApiImpl;
import app.net.rest.impl.PaymentApiImpl;
import app.network.api.ResponseErrorConsumer;
import app.data.PurchaseRepositoryFactory;

/**
 * Presenter of the main screen: the user's own info, the server config, the update check, the
 * unread count, the push token and the stored purchases the server has not accepted yet. Each
 * answer goes to the view through MainView.
 */
public class MainPresenter extends BasePresenter<MainView> implements MainPresenterActions {

    public final UserApi userApi;
    public final ChatApi chatApi;
    public final PaymentApi paymentApi;

    public MainPresenter(@NonNull MainView view) {
        super(view);
        userApi = new ApiClient();
        chatApi = new ChatApiImpl();
        paymentApi = new PaymentApiImpl();
        getView().setPresenter(this);
    }

    /**
     * The purchase error callbacks verify a purchase again through this presenter.
     */
    public static MainPresenter getUserSession(MainPresenter presenter) {
        return presenter;
    }

    @Override
    public void uploadPushToken(UploadDataBean uploadData) {
        subscribe(userApi.uploadPushToken(uploadData)
                .subscribe(new MainSuccessConsumer(this), new MainFailCallback(this)));
    }

    @Override
    public void fetchMyInfo() {
        subscribe(userApi.fetchMyInfo()
                .subscribe(info -> getView().showPersonalInfo(info), new IgnoreErrorCallback(this)));
    }

    @Override
    public void loadConfig() {
        subscribe(userApi.getConfig()
                .subscribe(new CustomConfigConsumer(this), new PresenterErrorCallback(this)));
    }

    /**
     * ApiService has no phone-code path, so phone binding has nothing to send.
     */
    @Override
    public void sendVerificationCode(String phoneNumber) {
    }

    @Override
    public void verifyCode(String code) {
    }

    @Override
    public void checkUpdate() {
        subscribe(userApi.checkUpdate()
                .subscribe(info -> getView().showUpdate(info), new ErrorForwardCallback(this)));
    }

    @Override
    public void getUnread() {
        subscribe(chatApi.getUnread()
                .subscribe(unread -> getView().showUnReadCount(unread), new MainErrorCallback(this)));
    }

    /**
     * Sends the purchases still stored (saved before the server accepted them) to the server
     * again: subscriptions to /pay/member/verify, the rest to /pay/ggp/verify. The error callbacks
     * hand one back once more for code 90 (and 3 for a subscription).
     */
    public void verifyPurchases() {
        for (GPPurchase purchase : PurchaseRepositoryFactory.createPurchaseRepository().findAll()) {
            if (TextUtils.equals(purchase.type, "subs")) {
                verifySubscribe(purchase, new PurchaseErrorCallback(this, purchase));
            } else {
                verifyPurchase(purchase, new MainPurchaseCallback(this, purchase));
            }
        }
    }

    /**
     * Sends a stored in-app purchase once more; refused again, it stays stored for the next start.
     */
    public void verifyPurchaseAgain(GPPurchase purchase) {
        verifyPurchase(purchase, new IgnoreErrorCallback(this));
    }

    /**
     * Sends a stored subscription once more; refused again, it stays stored for the next start.
     */
    public void verifySubscribeAgain(GPPurchase purchase) {
        verifySubscribe(purchase, new IgnoreErrorCallback(this));
    }

    public final void verifyPurchase(GPPurchase purchase, ResponseErrorConsumer onError) {
        subscribe(paymentApi.verifyOrder(JsonUtil.toJson(purchase))
                .subscribe(response -> removeVerified(purchase), onError));
    }

    public final void verifySubscribe(GPPurchase purchase, ResponseErrorConsumer onError) {
        subscribe(paymentApi.verifySubscription(JsonUtil.toJson(purchase))
                .subscribe(response -> removeVerified(purchase), onError));
    }

    /**
     * The server accepted the purchase, so it is no longer kept.
     */
    public final void removeVerified(GPPurchase purchase) {
        PurchaseRepositoryFactory.createPurchaseRepository().removeByToken(purchase);
    }

    @Override
    public void detachView() {
        onDestroy();
    }
}
