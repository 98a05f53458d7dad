package com.obrirel.telnorix.ui.act.other.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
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

import com.billing.client.model.SkuInfo;
import app.analytics.Analytics;
import app.dialog.view.decoration.LineItemDecoration;
import app.pay.view.GooglePlayStorePresenter;
import app.pay.view.PurchaseView;
import app.pay.view.StorePresenter;
import app.session.ui.ToolbarActivity;
import app.ui.helper2.PrefsUtil;
import app.ui.helper2.Toaster;
import app.ui.listener.dialog.RechargeDialogCancelListener;
import app.ui.listener.dialog.RechargeDialogCloseClickListener;
import app.ui.listener.dialog.RechargeDialogDismissListener;
import app.ui.listener.dialog.RechargeDismissListener;
import app.ui.listener.dialog.RechargeStoreClickListener;
import app.ui.util.DensityUtils;
import app.ui.widget.DialogHelper;
import app.user.manager.UserManager;

/**
 * The normal recharge dialog (a dialog-styled activity): the coin balance and the Google Play coin
 * goods. Tapping a good starts the Play purchase through the store presenter, which saves the
 * purchase and has the server verify it before any coins are credited.
 */
public class TelnorixRechargeDialog extends ToolbarActivity implements PurchaseView {
    public TextView goldText;
    public ImageView closeButton;
    public RecyclerView goodsRecyclerView;

    public GPGoodsAdapter mAdapter;
    public StorePresenter mPresenter;

    public DialogFragment loading;
    public DialogFragment initFailDialog;

    public static StorePresenter getPresenter(TelnorixRechargeDialog dialog) {
        return dialog.mPresenter;
    }

    /**
     * Returns null until initEvents has run.
     */
    public static GPGoodsAdapter getAdapter(TelnorixRechargeDialog dialog) {
        return dialog.mAdapter;
    }

    /**
     * Returns null until showCheckout has run once.
     */
    public static DialogFragment getInitFailDialog(TelnorixRechargeDialog dialog) {
        return dialog.initFailDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.telnorix_dlg_recharge;
    }

    @Override
    public void initImmersionBar() {
        // A dialog window keeps the status bar of the screen behind it.
    }

    @Override
    public void initEvents() {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        goldText = findViewById(R.id.recharge_gold);
        closeButton = findViewById(R.id.recharge_close);
        goodsRecyclerView = findViewById(R.id.recharge_goods);
        closeButton.setOnClickListener(new RechargeDialogCloseClickListener(this));

        mAdapter = new GPGoodsAdapter();
        goodsRecyclerView.setAdapter(mAdapter);
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        goodsRecyclerView.addItemDecoration(new LineItemDecoration(getResources().getColor(R.color.line_color), 1,
                DensityUtils.dp2px(14.0F), DensityUtils.dp2px(14.0F)));
        mAdapter.setOnItemClickListener(new RechargeStoreClickListener(this));
        goldText.setText(String.valueOf(UserManager.getManager().getGold()));
        // The presenter hands itself over through setPresenter, which also loads the goods.
        new GooglePlayStorePresenter(this, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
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
    public void setPresenter(StorePresenter presenter) {
        mPresenter = presenter;
        if (mPresenter != null) {
            mPresenter.loadData();
        }
    }

    @Override
    public void showStoreList(DiamondGPStoreResponse response) {
        Analytics.getInstance().onEvent("gp_goods_init_success");
        for (DiamondGPStoreListBean bean : response.list) {
            // Placeholder price until Play answers with its own: "USD" and "4.99" give "USD$4.99".
            bean.gpPrice = bean.currency + "$" + bean.default_price;
        }
        mAdapter.setNewData(response.list);
    }

    @Override
    public void showPaymentTypes(List<SkuInfo> paymentTypes) {
        for (SkuInfo paymentType : paymentTypes) {
            for (DiamondGPStoreListBean listBean : mAdapter.getData()) {
                if (TextUtils.equals(paymentType.getProductId(), listBean.googlePlayPid)) {
                    listBean.gpPrice = paymentType.getPrice();
                    listBean.currency = paymentType.getCurrency();
                    // Micros to units: 4_990_000 becomes "4.99".
                    listBean.price = String.valueOf(paymentType.getPriceMicros() / 1_000_000d);
                    break;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public DiamondGPStoreListBean findStoreItem(String pid) {
        for (DiamondGPStoreListBean listBean : mAdapter.getData()) {
            if (TextUtils.equals(listBean.googlePlayPid, pid)) {
                return listBean;
            }
        }
        return null;
    }

    @Override
    public void hideLoading() {
        showCountdown(1);
    }

    @Override
    public void showCountdown(int type) {
        // Only type 1 shows the loading dialog; it is created once and shown again afterwards.
        if (type == 1) {
            if (loading == null) {
                loading = DialogHelper.showLoadingDialog(this, false);
            } else {
                loading.show(getSupportFragmentManager(), getLocalClassName());
            }
        }
    }

    @Override
    public void dismissDialog() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    public void onError(String msg) {
        dismissDialog();
        Toaster.showToast(msg);
    }

    @Override
    public void showEmpty() {
        Toaster.showToastRes(R.string.recharge_empty);
    }

    @Override
    public void hideContent() {
    }

    @Override
    public void showCheckout() {
        Analytics.getInstance().onEvent("gp_sdk_init_failed");
        // The message tells missing Play services apart from a checkout that failed with them.
        String msg;
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS) {
            msg = getResources().getString(R.string.err_msg_init_gsp);
        } else {
            msg = getResources().getString(R.string.err_msg_checkout_failed);
        }
        if (initFailDialog == null) {
            initFailDialog = DialogHelper.showButtonDialogWithTag(this,
                    new DialogInterface.OnClickListener[]{new RechargeDismissListener(this)},
                    new String[]{getResources().getString(android.R.string.ok)},
                    getResources().getString(R.string.err_title_checkout_failed),
                    msg, true, "payInitFailureDialog");
        } else {
            initFailDialog.show(getSupportFragmentManager(), "payInitFailureDialog");
        }
    }

    @Override
    public void showOrderPending(String orderId) {
        DialogHelper.showButtonDialog(this,
                new DialogInterface.OnClickListener[]{new RechargeDialogDismissListener(this), new RechargeDialogCancelListener(this)},
                new String[]{getString(android.R.string.ok), getString(android.R.string.cancel)},
                getString(R.string.payment_title_order_pending),
                getString(R.string.payment_msg_order_pending),
                true
        ).show(getSupportFragmentManager(), "missorder");
    }

    @Override
    public void showPaymentStatus(boolean pending, String orderId, String sign, int gold) {
        // Called after the server verified the purchase: gold is the balance it reports.
        UserManager.getManager().setFirstRecharge(false);
        dismissDialog();
        Analytics.getInstance().onEvent("gp_success");
        Analytics.recordPurchase(this, pending, orderId, sign);
        Toaster.showToastRes(R.string.payment_success);
        UserManager.getManager().setGold(gold);
        goldText.setText(String.valueOf(gold));
        if (PrefsUtil.getInt("is_show_bind_dialog", 0) == 0) {
            PrefsUtil.putInt("is_show_bind_dialog", 1);
        }
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showUpiResult(UPIResponse response) {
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
}
