/*
 * Shows the Google Play coin store as a full-window screen and acts as the view for a store
 * presenter. initEvents builds the goods list and creates a GooglePlayStorePresenter. mPresenter
 * is set only when setPresenter is called, and that call also starts loadData. showStoreList fills
 * the list with placeholder prices, and showPaymentTypes then swaps in Play's prices, so the list
 * must be loaded first. The billing callbacks share the loading and failure dialogs held in
 * fields.
 */
package com.obrirel.telnorix.ui.act.other.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.UPIResponse;
import com.obrirel.telnorix.model.bean.DiamondGPStoreListBean;
import com.obrirel.telnorix.model.response.ContactResponse;
import com.obrirel.telnorix.model.response.DiamondGPStoreResponse;
import com.obrirel.telnorix.model.response.GPSubscriptionResponse;
import com.obrirel.telnorix.model.response.PaytmResponse;
import com.obrirel.telnorix.ui.adapter.main.GPGoodsAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.List;

import app.analytics.Analytics;
import app.dialog.view.decoration.DividerItemDecoration;
import com.billing.client.model.SkuInfo;
import app.pay.view.GooglePlayStorePresenter;
import app.pay.view.PurchaseView;
import app.pay.view.StorePresenter;
import app.session.ui.ToolbarActivity;
import app.ui.listener.dialog.RechargeDialogCancelListener;
import app.ui.listener.dialog.RechargeDialogCloseClickListener;
import app.ui.listener.dialog.RechargeDialogDismissListener;
import app.ui.listener.dialog.RechargeDismissListener;
import app.ui.listener.dialog.RechargeStoreClickListener;
import app.ui.util.DensityUtils;
import app.ui.util.SpUtils;
import app.ui.util.ToastUtils;
import app.ui.widget.DialogHelper;
import app.user.manager.UserManager;

/**
 * 谷歌支付
 */
public class TelnorixRechargeDialog extends ToolbarActivity implements PurchaseView {

    public TextView monthText;
    public ImageView backButton;
    public RecyclerView goodsList;

    public GPGoodsAdapter mAdapter;
    public StorePresenter mPresenter;

    /**
     * The loading dialog is created on the first showCountdown(1) call and reused after that. It
     * is null until then.
     */
    public DialogFragment loading;
    public DialogFragment payFailureDialog;

    /** The store presenter, for the goods list's click listener. */
    public static StorePresenter getPresenter(TelnorixRechargeDialog dialog) {
        return dialog.mPresenter;
    }

    /**
     * Gives the goods adapter to listeners outside this class.
     */
    public static GPGoodsAdapter getAdapter(TelnorixRechargeDialog dialog) {
        return dialog.mAdapter;
    }

    /** The Play failure dialog, for its OK button; null until showCheckout has run. */
    public static DialogFragment getInitFailDialog(TelnorixRechargeDialog dialog) {
        return dialog.payFailureDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter stays null if setPresenter was never called, so the presenter is torn down
        // only when one was set.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onError(String message) {
        dismissDialog();
        ToastUtils.showToast(message);
    }

    @Override
    public void showMessage(String errorMessage) {

    }

    public void refreshPayment() {

    }

    @Override
    public void showUpiResult(UPIResponse o) {

    }

    @Override
    public void showStoreList(DiamondGPStoreResponse response) {
        Analytics.getInstance().onEvent("gp_goods_init_success");
        for (DiamondGPStoreListBean bean : response.list) {
            // A placeholder price such as "USD$4.99" until Play answers with its own.
            bean.gpPrice = bean.currency + "$" + bean.default_price;
        }
        // setNewData replaces the whole list, so an earlier list and any Play prices written into
        // it are dropped.
        mAdapter.setNewData(response.list);
    }

    @Override
    public void hideContent() {
    }

    @Override
    public void showContactResult(ContactResponse response) {
    }

    @Override
    public void showSubscriptionResult(GPSubscriptionResponse response) {
    }

    @Override
    public void showPaytmResult(PaytmResponse response) {
    }

    @Override
    public void showPaymentTypes(List<SkuInfo> types) {
        // Each Play product is matched to the first bean whose googlePlayPid equals its product
        // id. Beans with no match keep the placeholder price from showStoreList, and products that
        // arrive before the list is loaded match nothing.
        for (SkuInfo type : types) {
            for (DiamondGPStoreListBean bean : mAdapter.getData()) {
                if (TextUtils.equals(type.getProductId(), bean.googlePlayPid)) {
                    bean.gpPrice = type.getPrice();
                    bean.currency = type.getCurrency();
                    // Play prices come in micros, so 4990000 becomes 4990000 / 1000000d = 4.99 and
                    // is stored as "4.99".
                    bean.price = String.valueOf(type.getPriceMicros72() / 1000000d);
                    break;
                }
            }
        }
        // One full redraw runs after all products are matched.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        showCountdown(1);
    }

    @Override
    public void showEmpty() {
        ToastUtils.showToast(R.string.recharge_empty);
    }

    @Override
    public void showCountdown(int countdown) {
        // Only a countdown of 1 does anything. The loading dialog is built once, and later calls
        // show the same fragment again.
        if ( countdown == 1) {
            if (loading == null) {
                loading = DialogHelper.showLoadingDialog(TelnorixRechargeDialog.this, false);
            } else {
                loading.show(getSupportFragmentManager(), getLocalClassName());
            }
        }
    }

    @Override
    public void showCheckout() {
        Analytics.getInstance().onEvent("gp_sdk_init_failed");
        // Which of the two failure messages is used depends on whether Play services are available
        // on the device.
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        String message;
        if (resultCode != ConnectionResult.SUCCESS) {
            message = getResources().getString(R.string.pay_google_failure_message1);
        } else {
            message = getResources().getString(R.string.pay_google_failure_message2);
        }
        // The failure dialog is built once under the tag payInitFailureDialog. Later calls show it
        // again and keep the message picked when it was built.
        if (payFailureDialog == null) {
            payFailureDialog = DialogHelper.showButtonDialogWithTag(this,
                    new DialogInterface.OnClickListener[]{
                            new RechargeDismissListener(this),
                    },
                    new String[]{
                            getResources().getString(android.R.string.ok),
                    }, getResources().getString(R.string.pay_google_failure_title),
                    message, true, "payInitFailureDialog");
        } else {
            payFailureDialog.show(getSupportFragmentManager(), "payInitFailureDialog");
        }
    }

    @Override
    public void showOrderPending(String orderSn) {
        DialogFragment dialog = DialogHelper.showButtonDialog(this,
                new DialogInterface.OnClickListener[]{
                        new RechargeDialogDismissListener(this),
                        new RechargeDialogCancelListener(this)
                },
                new String[]{
                        getString(android.R.string.ok),
                        getString(android.R.string.cancel)
                }, getString(R.string.media_location), getString(R.string.region_unable), true);
        dialog.show(getSupportFragmentManager(), "missorder");
    }

    @Override
    public void showPaymentStatus(boolean isSuccess, String msg, String orderSn, int gold) {
        // Every call does the same steps whatever isSuccess holds: it clears the first-recharge
        // flag, closes the loading dialog, shows the acknowledged toast and sets the balance to
        // gold. isSuccess and msg reach only the payment log.
        UserManager.getManager().setFirstRecharge(false);
        dismissDialog();
        Analytics.getInstance().onEvent("gp_success");
        Analytics.logPaymentStatus(this, isSuccess, msg, orderSn);
        ToastUtils.showToast(R.string.pay_acknowledged);
        UserManager.getManager().setGold(gold);
        // The is_show_bind_dialog preference is raised from 0 to 1 once, and a value already set
        // is left alone.
        if (SpUtils.getInt("is_show_bind_dialog", 0) == 0) {
            SpUtils.putInt("is_show_bind_dialog", 1);
        }
    }

    @Override
    public void dismissDialog() {
        // Does nothing before the loading dialog exists.
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    public void initEvents() {
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
        monthText = findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_month_text_view);
        backButton = findViewById(R.id.back_button);
        goodsList = findViewById(com.facebook.R.id.notification_main_column_container);
        backButton.setOnClickListener(new RechargeDialogCloseClickListener(this));
        mAdapter = new GPGoodsAdapter();
        goodsList.setAdapter(mAdapter);
        goodsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        goodsList.addItemDecoration(new DividerItemDecoration(getResources().getColor(R.color.recharge_list_item_bg_color_normal),
                1, DensityUtils.dpToPx(14.0F),
                DensityUtils.dpToPx(14.0F)));
        mAdapter.setOnItemClickListener(new RechargeStoreClickListener(this));
        // The header shows the user's gold count, read once when the screen is set up.
        monthText.setText(String.valueOf(UserManager.getManager().getGold()));
        // The new presenter is not kept here; mPresenter is assigned only through setPresenter.
        new GooglePlayStorePresenter(this, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gp_recharge;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void setPresenter(StorePresenter presenter) {
        // Setting the presenter starts its data load at once. A null presenter is stored but loads
        // nothing.
        mPresenter = presenter;
        if (mPresenter != null) {
            mPresenter.loadData();
        }
    }

    @Override
    public DiamondGPStoreListBean findStoreItem(String productId) {
        // A linear search by Play product id returns the first match or null. TextUtils.equals
        // makes a null productId match a bean whose googlePlayPid is null.
        for (DiamondGPStoreListBean bean : mAdapter.getData()) {
            if (TextUtils.equals(bean.googlePlayPid, productId)) {
                return bean;
            }
        }
        return null;
    }
}
