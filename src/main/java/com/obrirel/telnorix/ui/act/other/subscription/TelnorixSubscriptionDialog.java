/*
 * Full-screen subscription screen that loads the store's plans, shows them for selection and
 * reports the payment outcome back to its caller. The static launchers log an open event and start
 * the activity, some with a banner position and request code 2000. initEvents wires the pay and
 * close buttons, builds the feature banner and creates the store presenter. The presenter then
 * drives the view through the PurchaseView callbacks: showSubscriptionResult builds the adapter,
 * showPaymentTypes fills in store prices, and showPaymentStatus or onError finishes with
 * RESULT_CODE. The listener classes read and change the selection and other state through the
 * static accessors.
 */
package com.obrirel.telnorix.ui.act.other.subscription;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.user.manager.UserManager;
import app.session.ui.ToolbarActivity;
import app.pay.view.StorePresenter;
import app.pay.view.GooglePlayStorePresenter;
import app.pay.view.PurchaseView;
import app.ui.subscription.listeners.SubscriptionConfirmListener;
import app.ui.subscription.listeners.SubscriptionCloseListener;
import app.ui.subscription.listeners.SubscriptionDismissListener;
import app.ui.subscription.listeners.SubscriptionItemClickListener;
import app.ui.subscription.listeners.SubscriptionPayClickListener;
import app.ui.util.ViewUtils;
import app.ui.helper2.AppStoreOpener;
import app.ui.util.DensityUtils;
import app.ui.util.ToastUtils;
import app.list.adapter.SubscribeBannerBinder;
import app.ui.widget.DialogHelper;
import app.ui.decoration.SpaceItemDecoration;
import com.billing.client.model.SkuInfo;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.UPIResponse;
import com.obrirel.telnorix.model.bean.DiamondGPStoreListBean;
import com.obrirel.telnorix.model.bean.SubscribeBannerBean;
import com.obrirel.telnorix.model.response.ContactResponse;
import com.obrirel.telnorix.model.response.DiamondGPStoreResponse;
import com.obrirel.telnorix.model.response.GPSubscriptionResponse;
import com.obrirel.telnorix.model.response.PaytmResponse;
import com.obrirel.telnorix.ui.adapter.adapter.VipSubscriptionAdapter;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class TelnorixSubscriptionDialog extends ToolbarActivity implements PurchaseView {
    /**
     * Stays 0 unless showSubscriptionResult receives at least two plans, in which case it becomes
     * 1.
     */
    public int selectedIndex = 0;
    /**
     * Remains null when the loaded list has exactly one plan, because only the two-or-more branch
     * assigns it.
     */
    public DiamondGPStoreListBean selectedBean;
    public VipSubscriptionAdapter adapter;
    public List<DiamondGPStoreListBean> beanList;
    public StorePresenter mPresenter;
    public RecyclerView mRecyclerView;
    public DialogFragment loading;
    /**
     * Set only by a successful payment, and checked in onDestroy so that the close event is logged
     * only when nothing was bought.
     */
    public boolean subscribed;
    /**
     * Taken from the subscription response and read by the listener classes through getPhone.
     */
    public String phone;
    /**
     * Passed to setResult on each finishing path shown here (empty store, payment result, error),
     * while the launchers use request code 2000.
     */
    public static int RESULT_CODE = 2001;

    // Static accessors used by the listener classes.
    public static DiamondGPStoreListBean getSelectedBean(TelnorixSubscriptionDialog dialog) {
        return dialog.selectedBean;
    }

    public static int getSelectedIndex(TelnorixSubscriptionDialog dialog) {
        return dialog.selectedIndex;
    }

    public static List getBeanList(TelnorixSubscriptionDialog dialog) {
        return dialog.beanList;
    }

    public static StorePresenter getPresenter(TelnorixSubscriptionDialog dialog) {
        return dialog.mPresenter;
    }

    public static VipSubscriptionAdapter getAdapter(TelnorixSubscriptionDialog dialog) {
        return dialog.adapter;
    }

    public static String getPhone(TelnorixSubscriptionDialog dialog) {
        return dialog.phone;
    }

    /**
     * Each setter returns the value it stored, so a listener can assign and use it in one
     * expression.
     */
    public static DiamondGPStoreListBean setSelectedBean(TelnorixSubscriptionDialog dialog, DiamondGPStoreListBean bean) {
        dialog.selectedBean = bean;
        return bean;
    }

    public static int setSelectedIndex(TelnorixSubscriptionDialog dialog, int index) {
        dialog.selectedIndex = index;
        return index;
    }

    /**
     * Lets listener classes reach the instance method openWhatsAppChat.
     */
    public static void startWhatsAppChat(TelnorixSubscriptionDialog dialog, String phone) {
        dialog.openWhatsAppChat(phone);
    }

    @Override
    public int getLayoutId() {
        return R.layout.telnorix_dlg_subscription;
    }

    /**
     * The activity only builds the Intent; because the fragment starts it, the result goes to that
     * fragment's onActivityResult under request code 2000.
     */
    public static void launchForResultFromFragment(Activity activity, Fragment fragment, int bannerPosition) {
        Analytics.getInstance().onEvent("subscribe_dialog_show");
        Intent intent = new Intent(activity, TelnorixSubscriptionDialog.class);
        intent.putExtra("banner_position", bannerPosition);
        fragment.startActivityForResult(intent, 2000);
    }

    public static void launchForResult(Activity activity) {
        Analytics.getInstance().onEvent("subscribe_dialog_show");
        activity.startActivityForResult(new Intent(activity, TelnorixSubscriptionDialog.class), 2000);
    }

    public static void launch(Context context, int bannerPosition) {
        Analytics.getInstance().onEvent("subscribe_dialog_show");
        Intent intent = new Intent(context, TelnorixSubscriptionDialog.class);
        intent.putExtra("banner_position", bannerPosition);
        context.startActivity(intent);
    }


    /**
     * No banner_position extra is added, so initViewPager falls back to the first slide.
     */
    public static void launchDefault(Context context) {
        Analytics.getInstance().onEvent("subscribe_dialog_show");
        Intent intent = new Intent(context, TelnorixSubscriptionDialog.class);
        context.startActivity(intent);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
    }

    /**
     * Builds five banner slides by pairing the image and the title that share an index. The loop
     * runs over pics.size() and reads titles by the same index, so both lists must stay the same
     * length. Example: banner_position 2 opens on vip_crown with the vip_trial_hint title.
     */
    public final void initViewPager() {
        int bannerPosition = 0;
        if (getIntent() != null) {
            bannerPosition = getIntent().getIntExtra("banner_position", 0);
        }

        BannerViewPager mViewPager = findViewById(R.id.banner_view);
        // Pages auto-advance every 3000 ms with a 1000 ms scroll animation, and every dp spacing
        // value is converted to pixels before it is applied.
        mViewPager.ᣘ(0)
                .setInterval(3 * 1000)
                .Ⱗ(false)
                .㔔(false)
                .आ(DensityUtils.dpToPx(4))
                .setScrollDuration(1000)

                .㑰(ContextCompat.getColor(this, R.color.indicator_gray), ContextCompat.getColor(this, R.color.indicator_checked))
                .ᛃ(DensityUtils.dpToPx(4))
                .㠔(DensityUtils.dpToPx(4))
                .ㅍ(DensityUtils.dpToPx(4))
                .〢(DensityUtils.dpToPx(4))
                .㣛(() -> new SubscribeBannerBinder());
        mViewPager.setIndicatorGravity(0);
        mViewPager.ଦ(DensityUtils.dpToPx(12), 0, 0, DensityUtils.dpToPx(10));
        List<Integer> pics = new ArrayList<>();
        pics.add(R.drawable.vip_photo);
        pics.add(R.drawable.vip_lamp);
        pics.add(R.drawable.vip_crown);
        pics.add(R.drawable.vip_message);
        pics.add(R.drawable.vip_all);

        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.action_retrieve_photo));
        titles.add(getString(R.string.limit_retrieve_age));
        titles.add(getString(R.string.vip_trial_hint));
        titles.add(getString(R.string.send_unlimited_messages));
        titles.add(getString(R.string.more_vip_privileges));
        List<SubscribeBannerBean> beanList = new ArrayList<>();
        for (int i = 0; i < pics.size(); i++) {
            SubscribeBannerBean subscribeBannerBean = new SubscribeBannerBean();
            subscribeBannerBean.image = (Integer) pics.get(i);
            subscribeBannerBean.title = titles.get(i);
            beanList.add(subscribeBannerBean);
        }
        // The pages are created before setCurrentItem, so the requested position refers to an
        // existing page.
        mViewPager.create(beanList);

        mViewPager.setCurrentItem(bannerPosition);
    }

    @Override
    public void initEvents() {
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
        findViewById(R.id.tv_item_subscription_pay).setOnClickListener(new SubscriptionPayClickListener(TelnorixSubscriptionDialog.this));
        findViewById(R.id.iv_vip_close).setOnClickListener(new SubscriptionCloseListener(TelnorixSubscriptionDialog.this));
        mRecyclerView = findViewById(R.id.rlv_vip_type);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(12)));
        initViewPager();
        // The new presenter is not kept here; mPresenter is assigned only through setPresenter.
        new GooglePlayStorePresenter(this, this);
    }

    @Override
    public void showOrderPending(String orderId) {
        // Listeners and button texts pair by position: OK runs SubscriptionConfirmListener with the
        // order id, and Cancel runs SubscriptionDismissListener.
        DialogHelper.showButtonDialog(TelnorixSubscriptionDialog.this,
                new DialogInterface.OnClickListener[]{
                        new SubscriptionConfirmListener(TelnorixSubscriptionDialog.this, orderId),
                        new SubscriptionDismissListener(TelnorixSubscriptionDialog.this)
                },
                new String[]{
                        getString(android.R.string.ok),
                        getString(android.R.string.cancel)
                },
                getString(R.string.miss_order_hint),
                getString(R.string.copy_order),
                true
        ).show(getSupportFragmentManager(), "missorder");
    }

    @Override
    public void showSubscriptionResult(GPSubscriptionResponse result) {
        // The response's list is used directly and later handed to the adapter, so the adapter and
        // beanList share one list.
        beanList = result.list;
        // A null or empty plan list shows a toast and closes with RESULT_CODE. The return keeps
        // the rest of the method from touching a missing list.
        if (beanList == null || beanList.isEmpty()) {
            ToastUtils.showToastRes(R.string.store_empty);
            setResult(RESULT_CODE);
            finish();
            return;
        }
        phone = result.phone;
        ViewUtils.setVisibility(findViewById(R.id.pb_item_subscription), View.GONE);
        ViewUtils.setVisibility(mRecyclerView, View.VISIBLE);
        // With two or more plans the second one is pre-checked and selected. With a single plan
        // nothing is checked, selectedIndex stays 0 and selectedBean stays null.
        if (beanList.size() > 1) {
            beanList.get(1).isChecked = true;
            selectedIndex = 1;

            selectedBean = beanList.get(1);
        }

        // Copies each plan's pid into googlePlayPid so that every bean carries its store product
        // id.
        for (DiamondGPStoreListBean bean : beanList) {
            bean.googlePlayPid = bean.pid;
        }
        // More than three plans use a horizontal list with the _h item layout, and three or fewer
        // use a three-column grid with the _v layout. Example: four plans scroll sideways, while
        // three fill one row.
        if (beanList.size() > 3) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            adapter = new VipSubscriptionAdapter(R.layout.telnorix_item_subscription_h, beanList);
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            adapter = new VipSubscriptionAdapter(R.layout.telnorix_item_subscription_v, beanList);

        }
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SubscriptionItemClickListener(this));
    }

    @Override
    public void setPresenter(StorePresenter presenter) {
        // Only the first presenter handed in is kept and refreshed, so a repeated call cannot
        // trigger a second refresh.
        if (mPresenter == null) {
            mPresenter = presenter;
            mPresenter.refresh();
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showCheckout() {

    }

    @Override
    public void showUpiResult(UPIResponse result) {

    }

    @Override
    public void showContactResult(ContactResponse result) {

    }

    @Override
    public void showStoreList(DiamondGPStoreResponse result) {

    }

    @Override
    public void showPaytmResult(PaytmResponse result) {

    }

    @Override
    public void hideContent() {

    }

    @Override
    public void showPaymentStatus(boolean success, String token, String payLoad, int thirdPayType) {
        // Success marks the user premium and records the purchase. Reporting, setting the result
        // and finishing happen whether or not the payment succeeded.
        if (success) {
            UserManager.getManager().setPremium(true);
            subscribed = true;
            Analytics.getInstance().onEvent("gp_subscribe_success");
            ToastUtils.showToastRes(R.string.subscription_succeed);
        }
        Analytics.reportSubscription(this, success, token, payLoad);
        setResult(RESULT_CODE);
        finish();
    }

    @Override
    public void showPaymentTypes(List<SkuInfo> list) {
        // Reads the adapter's data, so it depends on showSubscriptionResult having created the
        // adapter first.
        Analytics.getInstance().onEvent("gp_update_price_success");
        List<SkuInfo> paymentTypes = list;
        List<DiamondGPStoreListBean> beans = adapter.getData();
        for (SkuInfo skuDetail : paymentTypes) {
            for (DiamondGPStoreListBean bean : beans) {
                // Matches a store SKU to the first plan with an equal pid and stops there. SKUs
                // with no matching plan are ignored.
                if (TextUtils.equals(skuDetail.getPid(), bean.pid)) {
                    bean.gpPrice = skuDetail.getPrice();
                    bean.currency = skuDetail.getCurrency();
                    // Converts micros to whole units, for example 4990000 micros becomes "4.99".
                    bean.price = String.valueOf((double)skuDetail.getPriceMicros() / 1000000);
                    break;
                }
            }
        }
        // Refreshes the list once, after all prices have been written.
        adapter.notifyDataSetChanged();

    }

    @Override
    public DiamondGPStoreListBean findStoreItem(String pid) {
        List<DiamondGPStoreListBean> beans = adapter.getData();
        for (DiamondGPStoreListBean bean : beans) {
            if (TextUtils.equals(bean.pid, pid)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * The second parameter becomes the clip's text, while the clip label is always the fixed
     * order-id label.
     */
    public void copyToClipboard(Context context, String label) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("google play orderId", label);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public void showCountdown(int seconds) {
        // The first call creates the loading dialog through DialogHelper and keeps it. Later calls
        // show that same fragment again, tagged with the local class name.
        if (loading == null) {
            loading = DialogHelper.showLoadingDialog(TelnorixSubscriptionDialog.this, false);
        } else {
            loading.show(getSupportFragmentManager(), getLocalClassName());
        }
    }

    @Override
    public void hideLoading() {
        showCountdown(1);
    }

    @Override
    public void showEmpty() {
        ToastUtils.showToastRes(2131755331);
    }

    @Override
    public void dismissDialog() {
        // Does nothing if no loading dialog was ever created.
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    public void onError(String error) {

        // On an error the screen dismisses any loading dialog, shows the message and closes with
        // RESULT_CODE.
        dismissDialog();

        ToastUtils.showToast(error);
        setResult(RESULT_CODE);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A close event is logged only when this instance saw no successful payment.
        if (!subscribed) {
            Analytics.getInstance().onEvent("subscribe_dialog_close");
        }
        // The presenter is released only if setPresenter ever stored one.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    public final void openWhatsAppChat(String phone) {
        // Targets a messaging app's conversation screen by explicit component, with a chat id made
        // of the phone number followed by a fixed suffix.
        Intent sendIntent = new Intent("android.intent.action.MAIN");
        sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
        sendIntent.putExtra("jid", phone + "@s.whatsapp.net");

        // If starting that screen throws for any reason, for example because the app is not
        // installed, the app store page for the package opens instead.
        try {
            startActivity(sendIntent);
        } catch (Exception e) {
            AppStoreOpener.openAppStore(this, "com.whatsapp");
        }
    }
}
