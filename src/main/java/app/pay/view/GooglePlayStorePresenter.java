/*
 * Presents a store screen and runs purchases through Google Play billing, via BillingProcessor,
 * and through server-side PayPal, Paytm and UPI orders, via PaymentApi. Store and subscription
 * lists come from the server, and their product ids are passed on to the billing processor. This
 * presenter is the billing handler, so billing callbacks come back into its overrides and then
 * into verification requests. Parsed purchase records are saved in the PurchaseRepository before
 * verification and removed by token once the server confirms them. The selectedBean and consumed
 * fields carry state from the start of a purchase to later callbacks, and every Rx chain is handed
 * to the inherited subscribe.
 */
package app.pay.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.obrirel.telnorix.db.model.GPPurchase;
import com.obrirel.telnorix.model.bean.DiamondGPStoreListBean;
import com.obrirel.telnorix.model.bean.PaypallinkBean;
import com.obrirel.telnorix.model.bean.PaytmlinkBean;
import com.obrirel.telnorix.model.response.DiamondGPStoreResponse;
import com.obrirel.telnorix.model.response.GPSubscriptionResponse;

import java.util.ArrayList;
import java.util.List;

import com.anjlab.android.iab.v3.BillingError;
import com.billing.client.model.SkuInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import app.analytics.Analytics;
import app.data.PurchaseRepository;
import app.data.PurchaseRepositoryFactory;
import app.net.api.UserApi;
import app.net.rest.impl.ApiClient;
import app.net.rest.impl.PaymentApiImpl;
import app.net.api.extra.PaymentApi;
import app.client.core.data.json.JsonUtil;
import app.chat.client.net.rx.RetryWithDelay;
import app.mvp.presenter.BasePresenter;
import app.user.manager.UserManager;
import app.ui.helper2.PrefsUtil;
import app.util.log.Logger;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class GooglePlayStorePresenter extends BasePresenter<PurchaseView> implements StorePresenter, BillingProcessor
.IBillingHandler {
    public PurchaseRepository purchaseStore;
    public PaymentApi repository = new PaymentApiImpl();
    public UserApi errorCallback = new ApiClient();
    public BillingProcessor billingProcessor;
    /**
     * Item from the latest purchase start. It is null until one of the purchase methods runs, and
     * billing callbacks and error handling read it afterwards.
     */
    public DiamondGPStoreListBean selectedBean;
    /**
     * Guards consumption: consumeProduct and onInAppPurchaseSuccess skip consuming while it is
     * true. It is reset to false by 㣛(TransactionDetails) and by ଦ(BillingError).
     */
    public boolean consumed;

    public GooglePlayStorePresenter(Context context, PurchaseView view) {
        super(view);
        // Passing this as the handler routes billing events back to the overrides below.
        billingProcessor = new BillingProcessor(context, "YOUR_GOOGLE_PLAY_LICENSE_KEY", this);
        billingProcessor.initialize();

        purchaseStore = PurchaseRepositoryFactory.createPurchaseRepository();
        // Registers with the view here and again when billing is ready (㯉), so the view still
        // points back at this presenter.
        getView().setPresenter(this);
    }

    public static PurchaseRepository getPurchaseStore(GooglePlayStorePresenter presenter) {
        return presenter.purchaseStore;
    }

    @Override
    public void onDestroy() {
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        billingProcessor.㵞();
    }

    @Override
    public void loadData() {
        ((PurchaseView) getView()).showCountdown(0);
        // On success, queryInAppSkus shows the list and requests its in-app SKUs. Failures go to
        // GoodsInitErrorCallback2.
        subscribe(repository.getGpStore().subscribe(this::queryInAppSkus, new GoodsInitErrorCallback2(this)));
    }

    @Override
    public void purchase(DiamondGPStoreListBean selectedBean) {
        // Prices are written to prefs before the PayPal request is sent.
        reportPurchaseInfo(selectedBean);
        Analytics.getInstance().onEvent("paypal_purchase_start");

        getView().hideLoading();
        this.selectedBean = selectedBean;

        PaypallinkBean paypallinkBean = new PaypallinkBean(this.selectedBean);
        subscribe(repository.payWithPaypal(paypallinkBean).subscribe(response -> {
            getView().dismissDialog();
            String link = response.link;
            // An empty link only closes the dialog, and nothing is shown.
            if (!TextUtils.isEmpty(link)) {
                getView().showMessage(link);
            }
        }, new PaypalOrderErrorCallback(this)));
    }

    /**
     * Each call overwrites the three keys left by the previous selection.
     */
    public final void reportPurchaseInfo(DiamondGPStoreListBean selectedBean) {
        PrefsUtil.putString("currency", selectedBean.currency);
        PrefsUtil.putString("default_price", selectedBean.default_price);
        PrefsUtil.putInt("pay_gold", selectedBean.gold);
    }

    @Override
    public void selectItem(DiamondGPStoreListBean selectedBean) {
        reportPurchaseInfo(selectedBean);
        // In the Paytm flow, selectedBean is set after the request bean is built but before
        // subscribing.
        Analytics.getInstance().onEvent("paytm_purchase_start");

        getView().hideLoading();
        PaytmlinkBean paytmlinkBean = new PaytmlinkBean();
        paytmlinkBean.pid = selectedBean.pid;
        this.selectedBean = selectedBean;
        subscribe(repository.payWithPaytm(paytmlinkBean).subscribe(response -> {
            getView().dismissDialog();
            getView().showPaytmResult(response);
        }, new PaytmOrderErrorCallback(this)));
    }

    @Override
    public void queryOrder(String orderId) {
        getView().hideLoading();
        // UpiVerifyConsumer handles success and UpiVerifyErrorCallback handles failure.
        subscribe(repository.verifyUpi(orderId).subscribe(new UpiVerifyConsumer(this), new UpiVerifyErrorCallback(this)));
    }

    @Override
    public void refresh() {
        // On success, querySubscriptionSkus shows the plans and requests their subscription SKUs.
        subscribe(repository.getSubscription().subscribe(this::querySubscriptionSkus, new GoodsInitErrorCallback(this)));
    }

    @Override
    public void purchaseWithActivity(Activity activity, DiamondGPStoreListBean selectedBean) {

        reportPurchaseInfo(selectedBean);
        Analytics.getInstance().onEvent("gp_purchase_start");
        // If the processor is initialized and ՙ() returns false, checkout is shown and
        // selectedBean is left unchanged. If it is not initialized, the purchase goes ahead.
        if(billingProcessor.isInitialized() && !billingProcessor.ՙ()){
            getView().showCheckout();
            return;
        }

        this.selectedBean = selectedBean;
        Logger.debug("bean : " + selectedBean);
        // When आ returns true for the product, it is consumed instead of starting a new flow;
        // otherwise 㣛 gets the activity, product id and user id.
        if(billingProcessor.आ(selectedBean.googlePlayPid)){
            consumeProduct(selectedBean.googlePlayPid);
        }else{
            billingProcessor.㣛(activity,selectedBean.googlePlayPid,UserManager.getManager().getUserId());
        }
    }

    @Override
    public void startPurchase(Activity activity, DiamondGPStoreListBean selectedBean) {
        Analytics.getInstance().onEvent("gp_subscribe_start");
        // Same gate as purchaseWithActivity, but prices are not written to prefs here.
        if(billingProcessor.isInitialized() && !billingProcessor.㼱()){
            getView().showCheckout();
            return;
        }
        this.selectedBean = selectedBean;
        Logger.debug("bean : " + selectedBean);
        billingProcessor.ଦ(activity,selectedBean.googlePlayPid,UserManager.getManager().getUserId());
    }

    public final void consumeProduct(String productId) {
        // Once consumed is true, this becomes a no-op.
        if(!consumed){
            Analytics.getInstance().onEvent("gp_purchase_start_unconsumed");
            billingProcessor.〢(productId);
        }
    }

    @Override
    public void 㣛(List<String> productIds) {
        // A null or empty list does nothing.
        if (productIds != null && productIds.size() > 0) {
            for (String productId : productIds) {
                consumeProduct(productId);
            }
        }
    }

    @Override
    public void ଦ(@Nullable TransactionDetails details) {
        Logger.debug("on product purchased");
        // Null details only log a failure event, and the view is not updated.
        if(details==null){
            onPurchaseFailed();
            return;
        }
        // The lookup uses the Google product id and may return null, which blocks only the in-app
        // branch.
        DiamondGPStoreListBean selectedBean = getView().findStoreItem(details.getProductId());
        GPPurchase purchase = JsonUtil.fromJson(details.getOriginalJson(), GPPurchase.class);

        SkuInfo purchaseInfo = billingProcessor.㠔(details.getProductId());
        // The subscription branch needs no selected item. The in-app branch copies price and
        // currency from it. If the SKU type is missing or is neither type, nothing is saved.
        if (purchase != null && purchaseInfo!=null && TextUtils.equals(purchaseInfo.getType(),"subs")) {
            purchase.type = "subs";
            purchaseStore.save(purchase);
            verifySubscription(purchase);
        } else if (purchaseInfo!=null && TextUtils.equals(purchaseInfo.getType(),"inapp") && selectedBean != null && purchase != null) {
            purchase.price = selectedBean.price;
            purchase.currency = selectedBean.currency;
            purchase.type = "inapp";
            purchaseStore.save(purchase);
            onInAppPurchaseSuccess(purchase);
        }
    }

    public final void onPurchaseFailed() {
        Analytics.getInstance().onEvent("gp_purchase_failed");
    }

    @Override
    public void subscribe(DiamondGPStoreListBean bean) {
        Analytics.getInstance().onEvent("upi_purchase_start");
        getView().hideLoading();
        // Orders by pid without changing selectedBean.
        subscribe(repository.getUpiOrder(bean.pid).subscribe(response -> {
            getView().dismissDialog();
            getView().showUpiResult(response);
        }, new PaytmUrlErrorCallback(this)));
    }

    public final void verifySubscription(GPPurchase purchase) {
        getView().hideLoading();
        Analytics.getInstance().onEvent("gp_subscribe_verify");
        // Errors are retried by RetryWithDelay before SubscribeVerifyErrorCallback sees them. The
        // saved record is removed only after success.
        subscribe(repository.verifySubscription(JsonUtil.toJson(purchase))
            .retryWhen(new RetryWithDelay(4, 5))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                // The event name includes the product id, for example
                // "subscribe_success_product_id_" followed by that id.
                Analytics.getInstance().onEvent("subscribe_success_product_id_" + purchase.productId);
                purchaseStore.removeByToken(purchase);
                getView().dismissDialog();
                // Subscriptions always report first charge as false and gold as 0.
                getView().showPaymentStatus(false, purchase.currency, purchase.price, 0);
            }, new SubscribeVerifyErrorCallback(this, purchase)));
    }

    @Override
    public void 㩚(List<SkuInfo> skuDetails) {
        getView().showPaymentTypes(skuDetails);
    }

    @Override
    public void loadStoreItems() {
        // Requests contact data despite the method name. A failure hides the view's content.
        subscribe(repository.getContact().subscribe(response -> getView().showContactResult(response), new StoreErrorCallback(this)));
    }

    /**
     * Billing is ready: owned purchases are loaded from the store.
     */
    @Override
    public void 㯉() {
        getView().setPresenter(this);
        billingProcessor.ᅨ();
    }

    @Override
    public void 㣛(TransactionDetails details) {
        // Cleared so that onInAppPurchaseSuccess can consume this product again later.
        consumed = false;
        SkuInfo paymentType = billingProcessor.㠔(details.getProductId());

        GPPurchase purchase = JsonUtil.fromJson(details.getOriginalJson(), GPPurchase.class);
        if (paymentType != null && purchase!=null) {
            purchase.currency = paymentType.getPriceCurrencyCode();
            // Converts micros to units: 4990000 / 1000000d gives 4.99, stored as "4.99".
            purchase.price = String.valueOf(paymentType.getPriceAmountMicros() / 1000000d);
            purchase.state = 1;
        }

        // Only in-app SKUs are verified here. An unknown SKU is ignored.
        if (paymentType!=null && TextUtils.equals(paymentType.getType(),"inapp")) {
            verifyInAppPurchase(purchase);
        }
    }

    public final void onInAppPurchaseSuccess(GPPurchase purchase) {

        Analytics.getInstance().onEvent("gp_purchase_success");
        getView().hideLoading();
        // Consumes at most once, then sets the flag so repeat calls skip it.
        if(!consumed){
            billingProcessor.〢(purchase.productId);
            consumed = true;
        }
    }

    public final void verifyInAppPurchase(GPPurchase purchase) {
        // The Google product id is swapped for the server pid only when it matches the selected
        // item.
        if (selectedBean != null && TextUtils.equals(selectedBean.googlePlayPid, purchase.productId)) {
            purchase.productId = selectedBean.pid;
        }
        Analytics.getInstance().onEvent("gp_purchase_verify");
        subscribe(repository.verifyOrder(JsonUtil.toJson(purchase))
            .retryWhen(new RetryWithDelay(4, 5))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                PrefsUtil.putString("ORDER_ID", purchase.orderId);
                purchaseStore.removeByToken(purchase);
                // First charge is true only when the response has first_charge == 1. After showing
                // the status, the store list is reloaded.
                getView().showPaymentStatus(response != null && response.first_charge == 1,purchase.currency,purchase.price, response.gold);
                loadData();
            }, new PurchaseVerifyErrorCallback(this, purchase)));
    }

    public final void querySubscriptionSkus(GPSubscriptionResponse response) {
        // A null response leaves the view and billing untouched.
        if(response==null)
            return;
        getView().showSubscriptionResult(response);
        ArrayList<String> skus = new ArrayList<>();
        for(DiamondGPStoreListBean bean : response.list){
            // Subscription SKUs use bean.pid, while in-app SKUs use googlePlayPid.
            skus.add(bean.pid);
        }
        billingProcessor.ଦ(skus,"subs");
    }

    @Override
    public void ଦ(BillingError error) {
        // Resets the flag so the next success can consume.
        consumed = false;
        // The code becomes part of the event name: code 7 gives "gp_sdk_failed_7".
        Analytics.getInstance().onEventFormat("gp_sdk_failed_%d", error.getResponseCode());
        getView().dismissDialog();
        // Code 1 shows the empty state, 8 consumes the selected product, 7 deletes its saved
        // record, and any other code shows the error message. Codes 8 and 7 do nothing without a
        // selected item.
        if(error.getResponseCode() == 1){
            getView().showEmpty();
        }else if(error.getResponseCode() == 8){
            if(selectedBean!=null)
                consumeProduct(selectedBean.googlePlayPid);
        }else if(error.getResponseCode() == 7){
            if(selectedBean!=null)
                purchaseStore.delete(selectedBean.googlePlayPid);
        }else{
            getView().onError(error.getMessage());
        }
    }

    public final void queryInAppSkus(DiamondGPStoreResponse response) {
        if(response==null)
            return;
        // The list is shown before SKU details arrive, and those reach the view later through 㩚.
        getView().dismissDialog();
        getView().showStoreList(response);
        ArrayList<String> skus = new ArrayList<>();
        for(DiamondGPStoreListBean bean : response.list){
            skus.add(bean.googlePlayPid);
        }
        billingProcessor.ଦ(skus,"inapp");
    }
}
