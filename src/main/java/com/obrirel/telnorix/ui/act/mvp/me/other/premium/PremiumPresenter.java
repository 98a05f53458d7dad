/*
 * Presenter for the premium screen: it builds a user API client and a premium API client, then
 * hands itself to the view, which may call back into it at once. Each method starts one request
 * (premium item list, purchase with a receipt, or the user's own info) and passes it to subscribe
 * with a success consumer and an error callback, each built around this presenter.
 */
package com.obrirel.telnorix.ui.act.mvp.me.other.premium;

import androidx.annotation.NonNull;

import app.net.api.UserApi;
import app.net.api.extra.PremiumApi;
import app.net.rest.impl.ApiClient;
import app.net.rest.impl.PremiumApiImpl;
import app.premium.click.PremiumInfoConsumer;
import app.premium.click.PremiumRefreshConsumer;
import app.premium.click.PremiumProductConsumer;
import app.premium.click.PremiumErrorCallback;
import app.premium.click.PremiumView;
import app.premium.click.PremiumErrorForwarder;
import app.premium.click.PremiumBuyErrorCallback;
import app.premium.click.PremiumMemberView;
import app.mvp.presenter.BasePresenter;
import app.login.annotation.MethodMarker;

public class PremiumPresenter extends BasePresenter<PremiumMemberView>
        implements PremiumView {

    public UserApi userRepository;
    public PremiumApi mApi;

    public PremiumPresenter(@NonNull PremiumMemberView view) {
        super(view);
        userRepository = new ApiClient();
        mApi = new PremiumApiImpl();
        // Both API fields must be set before this call, because the view's setPresenter can
        // immediately call showLoading and getMyInfo here.
        getView().setPresenter(this);
    }

    @Override
    public void showLoading() {
        // 拉取会员商品列表
        subscribe(mApi.getPremiumItems().subscribe(new PremiumProductConsumer(this), new PremiumErrorCallback(this)));
    }

    @Override
    public void buyProduct(String receipt) {
        subscribe(mApi.purchasePremium(receipt).subscribe(new PremiumRefreshConsumer(this), new PremiumBuyErrorCallback(this)));
    }

    @Override
    @MethodMarker
    public void getMyInfo() {
        subscribe(userRepository.fetchMyInfo().subscribe(new PremiumInfoConsumer(this), new PremiumErrorForwarder(this)));
    }
}
