package app.telnorix.ui.act.other;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.obrirel.telnorix.model.response.PayInfo;
import com.obrirel.telnorix.model.UPIResponse;
import com.obrirel.telnorix.model.bean.DiamondGPStoreListBean;
import com.obrirel.telnorix.ui.act.mvp.me.wallet.PayInfoAdapter;
import com.obrirel.telnorix.ui.adapter.main.GPGoodsAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.billing.client.model.SkuInfo;
import app.analytics.Analytics;
import app.pay.view.GooglePlayStorePresenter;
import app.pay.view.PurchaseView;
import app.pay.view.StorePresenter;
import app.session.ui.ToolbarActivity;
import app.user.manager.UserManager;
import app.ui.util.DensityUtils;
import app.ui.util.PackageUtils;
import app.ui.util.SpUtils;
import app.ui.util.ToastUtils;
import app.dialog.DialogUtils;
import app.dialog.view.decoration.DividerItemDecoration;
import app.util.log.Logger;
import app.ui.util.DisplayUtils;

/**
 * Recharge store screen that lists goods, lets the user pick a payment method for one item in a
 * bottom sheet, and hands the purchase to a StorePresenter. The presenter arrives through
 * setPresenter and starts loading, and Google Play prices come back through showPaymentTypes. Each
 * method then leaves the screen a different way: a Custom Tab through showMessage, a UPI app
 * through showUpiResult, or the presenter's own purchase flow. The UPI reply is parsed in
 * onActivityResult and checked with queryOrder, and showPaymentStatus records the new gold total
 * once a payment completes.
 */
public class RechargePayActivity extends ToolbarActivity implements PurchaseView {

    public RecyclerView goodsRecyclerView;

    public GPGoodsAdapter mAdapter;

    public ImageView backButton;

    public StorePresenter mPresenter;

    /**
     * Created on the first showCountdown(1) and reused after that; dismissDialog does nothing
     * while it is still null.
     */
    public DialogFragment loading;

    /**
     * Built on the first showCheckout call and re-shown on later calls instead of being rebuilt.
     */
    public DialogFragment payInitFailureDialog;

    public PayInfoAdapter payTypeAdapter;

    public RecyclerView payTypeRecyclerView;

    /**
     * Only read in this class, by showPayTypeDialog, which filters it per store item.
     */
    public List<PayInfo> mPayInfos = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            if (requestCode == 12345) {
                if (data != null) {
                    String resp = data.getStringExtra("response");
                    if (TextUtils.isEmpty(resp)) {
                        ToastUtils.showToastRes(2131755593);
                    } else {
                        Logger.d("UPI Response:" + resp);
                        // the UPI app returns key=value pairs joined by '&'
                        String[] split = resp.split("&");
                        Map<String, String> respmap = new HashMap<>();

                        // Example: "txnId=9&txnRef=AB12&Status=SUCCESS" becomes {txnId=9,
                        // txnRef=AB12, Status=SUCCESS}. A pair such as "x=" or "x" is skipped, a
                        // value containing '=' is cut at its second '=', and a repeated key keeps
                        // its last value.
                        for (String str : split) {
                            String[] split1 = str.split("=");
                            if (split1.length > 1) {
                                respmap.put(split1[0], split1[1]);
                            }
                        }
                        // The txnRef value names the order to verify; if it is missing or empty, a
                        // failure toast is shown and no server query is made.
                        if (respmap.containsKey("txnRef")) {
                            String orderID = respmap.get("txnRef");
                            if (TextUtils.isEmpty(orderID)) {
                                ToastUtils.showToastRes(2131755593);
                            } else {
                                // queryOrder
                                mPresenter.queryOrder(orderID);
                            }
                        } else {
                            //failure
                            ToastUtils.showToastRes(2131755593);
                        }
                    }
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            ToastUtils.showToastRes(2131755306);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }


    @Override
    public void onError(String error) {
        dismissDialog();
        ToastUtils.showToast(error);
    }

    @Override
    public void dismissDialog() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    public void initEvents() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_month_text_view).setOnClickListener(new RechargeClickListener(this));
        backButton = (ImageView) findViewById(2131296775);
        goodsRecyclerView = (RecyclerView) findViewById(com.facebook.R.id.notification_main_column_container);

        backButton.setOnClickListener(new FinishClickListener(this));
        mAdapter = new GPGoodsAdapter();
        goodsRecyclerView.setAdapter(mAdapter);
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        goodsRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getColor(2131099944), 1, DensityUtils.dp(14.0F), DensityUtils.dp(14.0F)));
        mAdapter.setOnItemClickListener(new RechargeGclidItemClickListener(this));
        findViewById(2131296773).setVisibility(!UserManager.getManager().isFirstRecharge() ? View.INVISIBLE : View.VISIBLE);
        new GooglePlayStorePresenter(this, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return 2131493092;
    }

    @Override
    public void hideLoading() {
        showCountdown(1);
    }


    @Override
    public void showCountdown(int type) {
        if (type == 1) {
            if (loading == null) {
                loading = DialogUtils.showLoadingDialog(this, false);
            } else {
                loading.show(this.getSupportFragmentManager(), this.getLocalClassName());
            }
        }
    }

    @Override
    public void showEmpty() {
        ToastUtils.showToastRes(2131755306);
    }


    /**
     * A PayInfo is listed only when its limit list contains bean.pid. url_type 3 and 2 get a bound
     * label of base gold plus the matching rewards, url_type 0 is dropped when the in-app billing
     * service is unavailable, and other types pass through unchanged. Example: gold 100,
     * reward_gold 20, paytm_reward_gold 5 and bind_reward 0 with url_type 3 gives "100+25". bound
     * is written onto the shared PayInfo objects in mPayInfos.
     */
    public final void showPayTypeDialog(DiamondGPStoreListBean bean) {
        Analytics.getInstance().onEvent("recharge_show_paytype_dialog");
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View contentView = LayoutInflater.from(this).inflate(2131493168, null);
        payTypeRecyclerView = (RecyclerView) contentView.findViewById(R.id.on);
        final List<PayInfo> payInfos = new ArrayList<>();
        for (PayInfo info: mPayInfos) {
            List<String> limit = info.limit;
            if (limit == null || limit.size() <= 0 || !info.limit.contains(bean.pid)) {
                continue;
            }
            if (info.url_type == 3) {
                info.bound = bean.gold + "+" + (bean.reward_gold + bean.paytm_reward_gold + bean.bind_reward);
            } else if (info.url_type == 2) {
                info.bound = bean.gold + "+" + (bean.reward_gold + bean.paypal_reward_gold + bean.bind_reward);
            }else if (info.url_type == 0 && !BillingProcessor.isIabServiceAvailable(getApplication())) {
                continue;
            }
            payInfos.add(info);
        }
        payTypeAdapter = new PayInfoAdapter(payInfos);
        payTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration decor = new DividerItemDecoration(Color.parseColor("#362E45"), 1, DisplayUtils.dpToPx(this, 16.0), DisplayUtils.dpToPx(this, 16.0));
        decor.setDrawTop(false);
        decor.setDrawBottom(false);
        payTypeRecyclerView.addItemDecoration(decor);
        payTypeRecyclerView.setAdapter(payTypeAdapter);
        // The position is checked against the filtered list, not mPayInfos. A tap closes the sheet
        // and routes by url_type: 0 to purchaseWithActivity, 2 to purchase, 3 to selectItem; any
        // other type only closes the sheet.
        payTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (position >= payInfos.size()) {
                        return;
                    }
                    bottomSheetDialog.dismiss();
                    PayInfo clickItem = payInfos.get(position);
                    if (clickItem.url_type == 0) {
                        mPresenter.purchaseWithActivity(this, bean);
                    } else if (clickItem.url_type == 2) {
                        mPresenter.purchase(bean);
                    } else if (clickItem.url_type == 3) {
                        mPresenter.selectItem(bean);
                    }
                }
        );
        bottomSheetDialog.setContentView(contentView);

        bottomSheetDialog.show();
    }


    @Override
    public void setPresenter(StorePresenter mPresenter) {
        this.mPresenter = mPresenter;
        if (this.mPresenter != null) {
            this.mPresenter.loadData();
        }
    }

    @Override
    public void showPaymentTypes(List<SkuInfo> paymentTypes) {
        for (SkuInfo paymentType : paymentTypes) {
            for (DiamondGPStoreListBean bean : mAdapter.getData()) {
                if (TextUtils.equals(paymentType.getProductId(), bean.googlePlayPid)) {
                    bean.gpPrice = paymentType.getPrice();
                    bean.currency = paymentType.getCurrency();
                    bean.price = String.valueOf(((double) paymentType.getPriceMicros()) / 1000000);
                    break;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public DiamondGPStoreListBean findStoreItem(String googlePlayPid) {
        for (DiamondGPStoreListBean bean : mAdapter.getData()) {
            if (TextUtils.equals(bean.googlePlayPid, googlePlayPid)) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public void showCheckout() {
        Analytics.getInstance().onEvent("gp_sdk_init_failed");
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        String errorMessage;
        if (result != ConnectionResult.SUCCESS) {
            errorMessage = getResources().getString(2131755489);
        } else {
            errorMessage = getResources().getString(2131755581);
        }
        if (payInitFailureDialog == null) {
            payInitFailureDialog = DialogUtils.showChoiceDialogNamed(this, new DialogInterface.OnClickListener[]{
                    new PayInitFailureDismissListener(this)}, new String[]{getResources().getString(android.R.string.ok)}, getResources().getString(2131755546), errorMessage, true,
                    "payInitFailureDialog");
        } else {
            payInitFailureDialog.show(this.getSupportFragmentManager(), "payInitFailureDialog");
        }
    }

    @Override
    public void showOrderPending(String orderId) {
        // Builds a new OK/Cancel dialog on every call, tagged "missorder". The buttons map in
        // order to OrderPendingConfirmListener and OrderPendingCancelListener.
        DialogUtils.showChoiceDialog(RechargePayActivity.this, new DialogInterface.OnClickListener[]{new OrderPendingConfirmListener(RechargePayActivity.this), new OrderPendingCancelListener(RechargePayActivity.this)}, new String[]{getString(android.R.string.ok), getString(android.R.string.cancel)}, getString(2131755375),
                getString(2131755448), true).show(this.getSupportFragmentManager(), "missorder");
    }

    /**
     * Static accessors give the listener classes in this package access to the adapter, the
     * failure dialog and showPayTypeDialog.
     */
    public static GPGoodsAdapter getAdapter(RechargePayActivity rechargePayActivity) {
        return rechargePayActivity.mAdapter;
    }

    public static DialogFragment getPayInitFailureDialog(RechargePayActivity rechargePayActivity) {
        return rechargePayActivity.payInitFailureDialog;
    }

    public static void showPayTypeDialogOf(RechargePayActivity rechargePayActivity, DiamondGPStoreListBean bean) {
        rechargePayActivity.showPayTypeDialog(bean);
    }

    @Override
    public void showMessage(String data) {
        Analytics.getInstance().onEvent("paypal_open");
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        builder.setStartAnimations(RechargePayActivity.this, R.anim.custom_tab_enter, R.anim.custom_tab_exit);
        builder.setExitAnimations(RechargePayActivity.this, R.anim.custom_tab_back_enter, R.anim.custom_tab_back_exit);
        builder.enableUrlBarHiding();
        builder.setStartAnimations(RechargePayActivity.this, R.anim.custom_tab_enter, R.anim.custom_tab_exit);
        builder.setExitAnimations(RechargePayActivity.this, R.anim.custom_tab_back_enter, R.anim.custom_tab_back_exit);
        String packagename = PackageUtils.getPaymentPackage(RechargePayActivity.this);
        if (TextUtils.isEmpty(packagename)) {
            ToastUtils.showToastResOnMainThread(2131755262);
            return;
        }
        customTabsIntent.intent.setPackage(packagename);
        // setFlags replaces any flags already on the intent; addFlags then sets CLEAR_TOP
        // alongside NO_HISTORY.
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        customTabsIntent.intent.setData(Uri.parse(data));
        customTabsIntent.intent.setAction("android.intent.action.VIEW");
        startActivityForResult(customTabsIntent.intent, 1);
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

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        Intent chooser = Intent.createChooser(intent, "Pay with...");
        if (null != chooser.resolveActivity(getPackageManager())) {
            startActivityForResult(chooser, 12345);
        }
    }

    @Override
    public void showPaymentStatus(boolean success, String orderNo, String packageName, int gold) {
        UserManager.getManager().setFirstRecharge(false);
        dismissDialog();
        Analytics.getInstance().onEvent("gp_success");
        Analytics.reportPayment(this, success, orderNo, packageName);
        ToastUtils.showToastRes(2131755697);
        UserManager.getManager().setGold(gold);
        if (SpUtils.getInt("is_show_bind_dialog", 0) == 0) {
            SpUtils.putInt("is_show_bind_dialog", 1);
        }
    }

}
