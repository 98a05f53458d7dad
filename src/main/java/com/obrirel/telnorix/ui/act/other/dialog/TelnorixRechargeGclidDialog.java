/*
 * Runs a store screen that lists purchasable items and, once one is chosen, a sheet of payment
 * methods; it also serves as the PurchaseView that a StorePresenter drives. initEvents builds the
 * goods list and creates a GooglePlayStorePresenter. When a presenter is handed to setPresenter,
 * it is stored and loadData runs; store data then comes back through showStoreList and billing
 * prices through showPaymentTypes. Picking a payment method calls one of the presenter's purchase
 * paths, which answer through showUpiResult, showPaytmResult or showMessage, each of which starts
 * an external activity. A UPI result returns through onActivityResult and is turned into an order
 * query; showPaymentStatus finishes a successful purchase.
 */
package com.obrirel.telnorix.ui.act.other.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.UPIResponse;
import com.obrirel.telnorix.model.bean.DiamondGPStoreListBean;
import com.obrirel.telnorix.model.response.ContactResponse;
import com.obrirel.telnorix.model.response.DiamondGPStoreResponse;
import com.obrirel.telnorix.model.response.GPSubscriptionResponse;
import com.obrirel.telnorix.model.response.PayInfo;
import com.obrirel.telnorix.model.response.PaytmResponse;
import com.obrirel.telnorix.ui.act.mvp.me.wallet.PayInfoAdapter;
import com.obrirel.telnorix.ui.adapter.main.GPGoodsAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.billing.client.model.SkuInfo;
import app.util.log.Logger;
import app.analytics.Analytics;
import app.session.ui.ToolbarActivity;
import app.ui.listener.dialog.GclidDialogCancelListener;
import app.ui.listener.dialog.GclidDialogCloseClickListener;
import app.ui.listener.dialog.GclidDialogCloseListener;
import app.ui.listener.dialog.GclidDialogDismissListener;
import app.ui.listener.dialog.GclidStoreItemClickListener;
import app.ui.listener.dialog.RechargeGclidTotalClickListener;
import app.pay.view.GooglePlayStorePresenter;
import app.pay.view.PurchaseView;
import app.pay.view.StorePresenter;
import app.user.manager.UserManager;
import app.ui.util.DensityUtils;
import app.ui.helper2.PrefsUtil;
import app.ui.helper2.Toaster;
import app.ui.helper.ChannelUtils;
import app.ui.helper.FileUtils;
import app.ui.widget.DialogHelper;
import app.dialog.view.decoration.LineItemDecoration;
import app.ui.util.ScreenUtils;

/**
 * Activity, not a dialog despite the name; mAdapter and mPresenter must both exist before the
 * callbacks that reach them run.
 */
public class TelnorixRechargeGclidDialog extends ToolbarActivity implements PurchaseView {
    public RecyclerView goodsRecyclerView;
    public RecyclerView payTypeRecyclerView;

    public GPGoodsAdapter mAdapter;

    /**
     * Holds at most three payment methods, copied in showStoreList and filtered per item each time
     * the payment sheet opens.
     */
    public List<PayInfo> mPayInfos = new ArrayList<>();
    /**
     * Null until setPresenter runs; onActivityResult and the payment-sheet click handler use it
     * without a null check.
     */
    public StorePresenter mPresenter;
    public ImageView closeButton;
    public PayInfoAdapter payInfoAdapter;

    /**
     * Created on the first showCountdown(1) and re-shown afterwards, so one fragment is reused for
     * the activity's lifetime.
     */
    public DialogFragment loading;

    /**
     * Created lazily by showCheckout and re-shown by tag on later failures instead of being
     * rebuilt.
     */
    public DialogFragment payInitFailureDialog;

    /**
     * Static entry points that take the activity as an argument and forward to its adapter,
     * failure dialog or payment sheet.
     */
    public static GPGoodsAdapter getGoodsAdapter(TelnorixRechargeGclidDialog dialog) {
        return dialog.mAdapter;
    }

    public static DialogFragment getPayInitFailureDialog(TelnorixRechargeGclidDialog dialog) {
        return dialog.payInitFailureDialog;
    }

    public static void openPayTypeDialog(TelnorixRechargeGclidDialog dialog, DiamondGPStoreListBean bean) {
        dialog.showPayTypeDialog(bean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_gp_store;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are parsed; RESULT_CANCELED shows a failure toast and any other
        // result code is ignored.
        if (resultCode == RESULT_OK) {
            Map<String, String> responseMap;

            switch (requestCode) {
                // Matches the request code used when showUpiResult starts the payment chooser;
                // results for codes 1 and 2 from the browser tabs fall through the switch
                // unhandled.
                case 12345:
                    if (data == null) {
                        break;
                    }
                    String response = data.getStringExtra("response");
                    if (TextUtils.isEmpty(response)) {
                        Toaster.showToastRes(R.string.payment_status_error);
                    } else {
                        Logger.debug("UPI Response:" + response);
                        // The reply is key=value pairs joined by '&', e.g.
                        // "txnId=9&txnRef=AB12&Status=SUCCESS" gives {txnId=9, txnRef=AB12,
                        // Status=SUCCESS}; a pair with no value, such as "k=", splits to one
                        // element and is skipped.
                        String[] parts = response.split("&");
                        responseMap = new HashMap<>();
                        for (String part : parts) {
                            String[] keyVal = part.split("=");
                            if (keyVal.length > 1) {
                                responseMap.put(keyVal[0], keyVal[1]);
                            }
                        }
                        // The txnRef value is the only field used; a missing or empty one counts
                        // as a status error rather than a failure.
                        if (responseMap.containsKey("txnRef")) {
                            String txnRef = responseMap.get("txnRef");
                            if (TextUtils.isEmpty(txnRef)) {
                                Toaster.showToastRes(R.string.payment_status_error);
                            } else {
                                // The presenter checks the order by reference, and its outcome
                                // comes back through the view callbacks such as showPaymentStatus
                                // or onError.
                                mPresenter.queryOrder(txnRef);
                            }
                        } else {
                            Toaster.showToastRes(R.string.payment_status_error);
                        }
                    }
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            Toaster.showToastRes(R.string.payment_status_failed);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter may never have been set if setPresenter was not called before the activity
        // ends.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void hideContent() {
    }

    @Override
    public void onError(String msg) {
        // Closes the loading dialog first so the toast is not left behind a spinner.
        dismissDialog();
        Toaster.showToast(msg);
    }

    @Override
    public void showPaymentTypes(List<SkuInfo> paymentTypes) {

        // For each billing SKU, only the first store item with the same Play product id is updated
        // because of the break, so duplicate ids after the first keep their default price.
        for (SkuInfo paymentType : paymentTypes) {
            for (DiamondGPStoreListBean listBean : mAdapter.getData()) {
                if (TextUtils.equals(paymentType.getProductId(), listBean.googlePlayPid)) {
                    listBean.gpPrice = paymentType.getPrice();
                    listBean.currency = paymentType.getCurrency();
                    // Micros are millionths of the currency unit, e.g. 1_990_000 becomes 1.99 and
                    // is stored as "1.99".
                    listBean.price = String.valueOf(paymentType.getPriceMicros() / 1_000_000d);
                    break;
                }
            }
        }
        // One full refresh after all prices are merged rather than one per item.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        // Goes through showCountdown(1), which shows the loading dialog, creating it the first
        // time.
        showCountdown(1);
    }

    @Override
    public DiamondGPStoreListBean findStoreItem(String pid) {
        // Linear scan of the adapter's current items; returns the first item with a matching Play
        // product id, or null.
        for (DiamondGPStoreListBean listBean : mAdapter.getData()) {
            if (TextUtils.equals(listBean.googlePlayPid, pid)) {
                return listBean;
            }
        }
        return null;
    }

    @Override
    public void showCountdown(int type) {
        // Only type 1 does anything; other values are ignored.
        if (type == 1) {
            if (loading == null) {
                loading = DialogHelper.showLoadingDialog(this, false);
            } else {
                loading.show(getSupportFragmentManager(), getLocalClassName());
            }
        }
    }

    @Override
    public void showEmpty() {
        Toaster.showToastRes(R.string.payment_status_failed);
    }

    @Override
    public void showContactResult(ContactResponse response) {
    }

    @Override
    public void showSubscriptionResult(GPSubscriptionResponse response) {

    }

    /**
     * Builds a new bottom sheet and adapter each time it is called, replacing payTypeRecyclerView
     * and payInfoAdapter.
     */
    public final void showPayTypeDialog(DiamondGPStoreListBean listBean) {

        Analytics.getInstance().onEvent("recharge_show_paytype_dialog");
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View mViewContainer = LayoutInflater.from(this).inflate(R.layout.dialog_pay_type, null);
        payTypeRecyclerView = mViewContainer.findViewById(R.id.recyclerView);

        List<PayInfo> availableList = new ArrayList<>();
        for (PayInfo payInfo : mPayInfos) {
            // A method is offered only if its limit list names this item's pid; a null or empty
            // limit hides it for every item.
            if (payInfo.limit != null && payInfo.limit.size() > 0 && payInfo.limit.contains(listBean.pid)) {
                if (payInfo.url_type == 3) {
                    // Writes the label into the shared PayInfo, so it reflects the last item the
                    // sheet was opened for, e.g. gold 100, reward_gold 10, paytm_reward_gold 5,
                    // bind_reward 0 gives "100+15".
                    payInfo.bound = listBean.gold + "+" + (listBean.reward_gold + listBean.paytm_reward_gold + listBean.bind_reward);
                } else if (payInfo.url_type == 2) {
                    payInfo.bound = listBean.gold + "+" + (listBean.reward_gold + listBean.paypal_reward_gold + listBean.bind_reward);
                } else if (payInfo.url_type == 0) {
                    // in-app billing service available?
                    if (!BillingProcessor.isIabServiceAvailable(getApplication())) {
                        // The in-app billing method (url_type 0) is dropped when the billing
                        // service is unavailable; other types are added with no extra check.
                        continue;
                    }
                }
                availableList.add(payInfo);
            }
        }
        payInfoAdapter = new PayInfoAdapter(availableList);
        payTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        LineItemDecoration itemDecoration1 = new LineItemDecoration(Color.parseColor("#362E45"), 1, ScreenUtils.dp2px(this, 16.0), ScreenUtils.dp2px(this, 16.0));
        // Dividers are drawn only between rows, not above the first or below the last.
        itemDecoration1.setDrawFirst(false);
        itemDecoration1.setDrawLast(false);
        payTypeRecyclerView.addItemDecoration(itemDecoration1);
        payTypeRecyclerView.setAdapter(payInfoAdapter);

        payInfoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Guard against a position past the filtered list; a valid click closes the sheet
            // before the purchase starts.
            if (position < availableList.size()) {
                dialog.dismiss();
                PayInfo payInfo = availableList.get(position);
                // url_type 0 goes through in-app billing with this activity, 2 through purchase
                // and 3 through selectItem; any other type only dismisses the sheet.
                if (payInfo.url_type == 0) {
                    mPresenter.purchaseWithActivity(this, listBean);
                } else if (payInfo.url_type == 2) {
                    mPresenter.purchase(listBean);
                } else if (payInfo.url_type == 3) {
                    mPresenter.selectItem(listBean);
                }
            }
        });

        dialog.setContentView(mViewContainer);
        dialog.show();

    }

    @Override
    public void showCheckout() {
        Analytics.getInstance().onEvent("gp_sdk_init_failed");
        // Picks the message by whether Google Play services are available, so a missing or
        // outdated services install is told apart from a plain checkout failure.
        int gpayStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);

        String msg;
        if (gpayStatus != ConnectionResult.SUCCESS) {
            msg = getResources().getString(R.string.err_msg_init_gsp);
        } else {
            msg = getResources().getString(R.string.err_msg_checkout_failed);
        }

        if (payInitFailureDialog == null) {
            payInitFailureDialog = DialogHelper.showButtonDialogWithTag(
                    this,
                    new DialogInterface.OnClickListener[]{new GclidDialogCancelListener(this)},
                    new String[]{getResources().getString(android.R.string.ok)},
                    getResources().getString(R.string.err_title_checkout_failed),
                    msg,
                    true,
                    "payInitFailureDialog");
        } else {
            // Re-shows the cached fragment under the same tag used when it was first created.
            payInitFailureDialog.show(getSupportFragmentManager(), "payInitFailureDialog");
        }
    }

    @Override
    public void showOrderPending(String orderId) {
        // OK is wired to GclidDialogDismissListener and Cancel to GclidDialogCloseListener; a new
        // dialog tagged "missorder" is built on every call.
        DialogHelper.showButtonDialog(this, new DialogInterface.OnClickListener[]{new GclidDialogDismissListener(this), new GclidDialogCloseListener(this)},
                new String[]{
                        getString(android.R.string.ok),
                        getString(android.R.string.cancel)},
                getString(R.string.payment_title_order_pending),
                getString(R.string.payment_msg_order_pending),
                true
        ).show(getSupportFragmentManager(), "missorder");
    }

    @Override
    public void initEvents() {
        // Stretches the window to the full screen regardless of the theme's window size.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        findViewById(R.id.total_recharge_tv).setOnClickListener(new RechargeGclidTotalClickListener(this));
        closeButton = findViewById(R.id.close_btn);
        goodsRecyclerView = findViewById(R.id.rv_recharge_goods);
        closeButton.setOnClickListener(new GclidDialogCloseClickListener(this));

        // The adapter must exist before the presenter is created, because showStoreList and
        // showPaymentTypes write into it.
        mAdapter = new GPGoodsAdapter();
        goodsRecyclerView.setAdapter(mAdapter);
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        LineItemDecoration itemDecoration = new LineItemDecoration(getResources().getColor(R.color.line_color), 1, DensityUtils.dp2px(14.0F), DensityUtils.dp2px(14.0F));
        goodsRecyclerView.addItemDecoration(itemDecoration);
        mAdapter.setOnItemClickListener(new GclidStoreItemClickListener(this));
        // INVISIBLE rather than GONE keeps the badge's layout space when the user has already
        // recharged.
        findViewById(R.id.red_first_chag_iv).setVisibility(UserManager.getManager().isFirstRecharge() ? View.VISIBLE : View.INVISIBLE);
        // The presenter receives this as both context and view; it is not stored here, and
        // mPresenter is set only through setPresenter.
        new GooglePlayStorePresenter(this, this);

    }

    @Override
    public void dismissDialog() {
        // Safe to call before any loading dialog exists; it does nothing then.
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        // The message is treated as a URL and opened in a Custom Tab; without a browser package
        // only a toast is shown.
        Analytics.getInstance().onEvent("paypal_open");
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        builder.setStartAnimations(this, R.anim.push_from_left, R.anim.stay_center);
        builder.setExitAnimations(this, R.anim.slide_in_left, R.anim.push_to_right);
        builder.enableUrlBarHiding();
        builder.setStartAnimations(this, R.anim.push_from_left, R.anim.stay_center);
        builder.setExitAnimations(this, R.anim.slide_in_left, R.anim.push_to_right);
        String packageName = ChannelUtils.getBrowserPackage(this);
        if (TextUtils.isEmpty(packageName)) {
            Toaster.showToastResOnMainThread(R.string.err_msg_browser);
            return;
        }
        customTabsIntent.intent.setPackage(packageName);
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        customTabsIntent.intent.setData(Uri.parse(message));
        customTabsIntent.intent.setAction(Intent.ACTION_VIEW);
        // Request code 1 is not handled in onActivityResult.
        startActivityForResult(customTabsIntent.intent, 1);
    }

    @Override
    public void showStoreList(DiamondGPStoreResponse reponse) {
        Analytics.getInstance().onEvent("gp_goods_init_success");
        for (DiamondGPStoreListBean bean : reponse.list) {
            // A fallback label built before billing prices arrive, e.g. currency "USD" and
            // default_price "0.99" give "USD$0.99"; showPaymentTypes overwrites it for items with
            // a matching product id.
            bean.gpPrice = bean.currency + "$" + bean.default_price;
        }
        // Keeps at most the first three items and three payment methods; shorter lists are kept
        // whole.
        mAdapter.setNewData(reponse.list.subList(0, Math.min(3, reponse.list.size())));
        mPayInfos.clear();
        mPayInfos.addAll(reponse.mPayInfos.subList(0, Math.min(3, reponse.mPayInfos.size())));


    }

    @Override
    public void showUpiResult(UPIResponse response) {
        Uri uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", response.pa)
                .appendQueryParameter("pn", response.pn)
                .appendQueryParameter("mc", response.mc)
                .appendQueryParameter("am", response.am)
                .appendQueryParameter("cu", response.cu)
                .appendQueryParameter("tr", response.tr)
                .appendQueryParameter("tn", response.tn)
                .build();


        Intent upiPayIntent = new Intent();
        upiPayIntent.setAction(Intent.ACTION_VIEW);
        upiPayIntent.setData(uri);

        Intent chooser = Intent.createChooser(upiPayIntent, "Pay with...");

        // The chooser is started only if resolveActivity finds a handler; otherwise nothing
        // happens and no message is shown.
        if (chooser.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(chooser, 12345);
        }
    }

    @Override
    public void showPaytmResult(PaytmResponse response) {
        Analytics.getInstance().onEvent("paytm_open");

        // The HTML page is written to files/pay/pay.html, replacing the previous one, and the
        // directory is created on first use.
        File cacheDir = new File(this.getFilesDir(), "pay");

        File file = new File(cacheDir, "pay.html");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        FileUtils.write(file, response.toHtml().getBytes());

        // The authority string must match a FileProvider declared for the app, or getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(this, "com.obrirel.telnorix.FileProvider", file);

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.enableUrlBarHiding();
        builder.setStartAnimations(this, R.anim.push_from_left, R.anim.stay_center);
        builder.setExitAnimations(this, R.anim.slide_in_left, R.anim.push_to_right);

        CustomTabsIntent customTabsIntent = builder.build();
        String packageName = ChannelUtils.getBrowserPackage(this);
        if (TextUtils.isEmpty(packageName)) {
            Toaster.showToastResOnMainThread(R.string.err_msg_browser);
            return;
        }
        customTabsIntent.intent.setPackage(packageName);
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        customTabsIntent.intent.setAction(Intent.ACTION_VIEW);
        customTabsIntent.intent.setData(uri);
        // The file is private to the app, so the chosen browser needs explicit read permission on
        // the content URI.
        this.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Request code 2 is not handled in onActivityResult.
        startActivityForResult(customTabsIntent.intent, 2);
    }

    @Override
    public void showPaymentStatus(boolean pending, String orderId, String sign, int gold) {
        // A confirmed purchase clears the first-recharge flag, closes the loading dialog, records
        // analytics and stores the new gold balance.
        UserManager.getManager().setFirstRecharge(false);
        dismissDialog();
        Analytics.getInstance().onEvent("gp_success");
        Analytics.recordPurchase(this, pending, orderId, sign);
        Toaster.showToastRes(R.string.payment_success);
        UserManager.getManager().setGold(gold);

        // Raises the preference from 0 to 1 only once; an existing value of 1 or any other
        // non-zero value is left unchanged.
        if (PrefsUtil.getInt("is_show_bind_dialog", 0) == 0) {
            PrefsUtil.putInt("is_show_bind_dialog", 1);
        }
    }

    @Override
    public void setPresenter(StorePresenter presenter) {
        // Loading starts as soon as a non-null presenter arrives; passing null clears the field
        // and loads nothing.
        mPresenter = presenter;
        if (mPresenter != null) {
            mPresenter.loadData();
        }
    }
}
