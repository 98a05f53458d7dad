package com.obrirel.telnorix.ui.act.mvp.main;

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
import app.net.rest.impl.ApiClient;
import app.net.rest.impl.ChatApiImpl;
import app.network.api.HttpClientProvider;
import app.data.PurchaseRepositoryFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of the main screen: the user's own info, the server config, the update check, the
 * unread count and the push token. Each answer goes to the view through MainView.
 */
public class MainPresenter extends BasePresenter<MainView> implements MainPresenterActions {

    public final UserApi userApi;
    public final ChatApi chatApi;

    public MainPresenter(@NonNull MainView view) {
        super(view);
        userApi = new ApiClient();
        chatApi = new ChatApiImpl();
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
     * Sends a stored in-app purchase to the server again; it is removed once the server accepts
     * it.
     */
    public void verifyPurchaseAgain(GPPurchase purchase) {
        subscribe(HttpClientProvider.getApiService().verifySubscribe(JsonUtil.toJson(purchase))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> removeVerified(response.isSuccess(), purchase),
                        new MainPurchaseCallback(this, purchase)));
    }

    /**
     * Sends a stored subscription to the server again; it is removed once the server accepts it.
     */
    public void verifySubscribeAgain(GPPurchase purchase) {
        subscribe(HttpClientProvider.getApiService().verifyMembership(JsonUtil.toJson(purchase))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> removeVerified(response.isSuccess(), purchase),
                        new PurchaseErrorCallback(this, purchase)));
    }

    public final void removeVerified(boolean success, GPPurchase purchase) {
        if (success) {
            PurchaseRepositoryFactory.createPurchaseRepository().removeByToken(purchase);
        }
    }

    @Override
    public void detachView() {
        onDestroy();
    }
}
