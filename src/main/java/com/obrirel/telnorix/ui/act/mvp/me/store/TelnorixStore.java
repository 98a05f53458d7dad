/*
 * Runs the recharge screen: it lists gold packages, lets the user pick a payment channel for a
 * package, and launches UPI, Paytm or browser-tab payment flows. initEvents builds the list with a
 * header of contact links and constructs the presenter; setPresenter keeps only the first
 * presenter and asks it for store items and data. The presenter answers through the PurchaseView
 * callbacks: showStoreList fills the package list and the shared mPayInfos, showPaymentTypes
 * overlays Play prices, and showContactResult fills the header. UPI results come back in
 * onActivityResult under request code 12345 and go to queryOrder, and showPaymentStatus applies
 * the new gold balance.
 */
package com.obrirel.telnorix.ui.act.mvp.me.store;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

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
import com.obrirel.telnorix.widgets.widgetsa.AutoLinkStyleTextView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import com.billing.client.model.SkuInfo;
import app.event2.UpdateMoneyEvent;
import app.analytics.Analytics;
import app.ui.adapter.widget.DiamondGpStoreAdapter;
import app.ui.adapter.widget.HeaderAdapterWrapper;
import app.session.ui.ToolbarActivity;
import app.pay.view.BbmLaunchClickListener;
import app.pay.view.ContactCallDialogListener;
import app.pay.view.ContactPhoneLinkClickListener;
import app.pay.view.GooglePlayStorePresenter;
import app.pay.view.MailClickListener;
import app.pay.view.PayTypeItemClickListener;
import app.pay.view.PurchaseView;
import app.pay.view.StoreDialogDismissClickListener;
import app.pay.view.StoreDialogDismissListener;
import app.pay.view.StoreItemClickListener;
import app.pay.view.StoreLinkClickListener;
import app.pay.view.StorePresenter;
import app.user.manager.UserManager;
import app.ui.helper2.AppStoreOpener;
import app.ui.util.DensityUtils;
import app.ui.helper2.PrefsUtil;
import app.ui.helper2.Toaster;
import app.ui.helper.ChannelUtils;
import app.ui.helper.FileUtils;
import app.ui.widget.DialogHelper;
import app.dialog.view.decoration.DividerItemDecoration;
import app.ui.decoration.SpaceItemDecoration;
import app.util.log.Logger;
import app.ui.util.DisplayUtils;

public class TelnorixStore extends ToolbarActivity implements PurchaseView {
    public RecyclerView mRecyclerView;
    public DiamondGpStoreAdapter mAdapter;
    /**
     * Backing list handed to DiamondGpStoreAdapter in initEvents; showStoreList replaces package
     * contents through the adapter's update call.
     */
    public List<DiamondGPStoreListBean> mData = new ArrayList<>();
    public StorePresenter mPresenter;
    /**
     * Created on the first showCountdown(1) and reused afterwards, so it is shown again rather
     * than built again.
     */
    public DialogFragment loading;
    /**
     * Built once by showCheckout under the tag "payInitFailureDialog" and shown again on later
     * failures; getInitFailureDialog exposes it to listener classes.
     */
    public DialogFragment initFailureDialog;
    public HeaderAdapterWrapper<Object> headerAdapter;
    public View headerView;
    public AutoLinkStyleTextView phoneView;
    public AutoLinkStyleTextView facebookView;
    public AutoLinkStyleTextView emailView;
    public AutoLinkStyleTextView bbmView;
    /**
     * Stays null until showContactResult runs; openFacebook treats null as a reason to ask the
     * presenter for store items again.
     */
    public ContactResponse contactResponse;
    public RecyclerView payTypeRecyclerView;
    public PayInfoAdapter payInfoAdapter;
    /**
     * Payment channels from the last store response that had a non-empty list;
     * showPaymentTypeDialog filters them per package and writes each kept entry's bound text in
     * place.
     */
    public List<PayInfo> mPayInfos = new ArrayList<>();

    // Accessors used by the listeners and presenter of this screen.
    public static List<PayInfo> getPayInfos(TelnorixStore store) {
        return store.mPayInfos;
    }

    public static StorePresenter getPresenter(TelnorixStore store) {
        return store.mPresenter;
    }

    public static ContactResponse getContactResponse(TelnorixStore store) {
        return store.contactResponse;
    }

    public static List<DiamondGPStoreListBean> getData(TelnorixStore store) {
        return store.mData;
    }

    public static DialogFragment getInitFailureDialog(TelnorixStore store) {
        return store.initFailureDialog;
    }

    /**
     * Lets listener objects that only hold this activity reach the instance method of the same
     * name.
     */
    public static void showPaymentTypeDialog(TelnorixStore store, DiamondGPStoreListBean item) {
        store.showPaymentTypeDialog(item);
    }

    public static void openWhatsApp(TelnorixStore store, String phone) {
        store.openWhatsApp(phone);
    }

    public static void openFacebook(TelnorixStore store, ContactResponse contactResponse) {
        store.openFacebook(contactResponse);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_google_play_store;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 12345 && null != data) {
                Analytics.getInstance().onEvent("upi_purchase_back");
                String str = data.getStringExtra("response");
                if (TextUtils.isEmpty(str)) {
                    Toaster.showToastRes(R.string.pay_failed_please_contact_kerala);
                } else {
                    Logger.log("UPI Response:"+str);
                    // Splits the UPI reply into key/value pairs: "txnRef=T1&Status=OK" gives
                    // {txnRef=T1, Status=OK}. An entry such as "note=" yields one part and is
                    // skipped, and for "a=b=c" only "b" is kept.
                    String[] resArray = str.split("&");
                    Map paramsMap = new HashMap();
                    for (String entry : resArray) {
                        String[] pair = entry.split("=");
                        if (pair.length > 1) {
                            paramsMap.put(pair[0], pair[1]);
                        }
                    }

                    if (paramsMap.containsKey("txnRef")) {
                        String id = (String) paramsMap.get("txnRef");
                        if (TextUtils.isEmpty(id)) {
                            Toaster.showToastRes(R.string.pay_failed_please_contact_kerala);
                        } else {
                            // The order id from txnRef goes to the presenter for a server check
                            // instead of trusting the UPI app's own status field.
                            mPresenter.queryOrder(id);
                        }
                    } else {
                        Toaster.showToastRes(R.string.pay_failed_please_contact_kerala);
                    }
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            Analytics.getInstance().onEvent("upi_purchase_cancel");
            Toaster.showToastRes(R.string.pay_canceled);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null check covers an activity torn down before any presenter reached setPresenter.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onError(String msg) {
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            Toaster.showToast(msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void showPaymentTypes(List<SkuInfo> productList) {
        Analytics.getInstance().onEvent("gp_update_price_success");
        for (SkuInfo p : productList) {
            for (DiamondGPStoreListBean store : mAdapter.getData()) {
                if (TextUtils.equals(p.getProductId(), store.googlePlayPid)) {
                    store.gpPrice = p.getPrice();
                    store.currency = p.getCurrency();
                    store.price = String.valueOf(p.getPriceMicros() / 1000000d);
                    break;
                }
            }
        }
        // The header wrapper is notified rather than mAdapter, so positions stay shifted by the
        // header row.
        headerAdapter.notifyDataSetChanged();
    }

    public final void openWhatsApp(String phone) {
        Intent sendIntent = new Intent("android.intent.action.MAIN");
        sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
        sendIntent.putExtra("jid", phone + "@s.whatsapp.net");
        try {
            startActivity(sendIntent);
        } catch (Exception e) {
            AppStoreOpener.openAppStore(this, "com.whatsapp");
        }
    }


    @Override
    public void hideLoading() {
        // Routes through showCountdown(1), which creates or re-shows the loading dialog.
        showCountdown(1);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.grid_item_bg).init();
    }

    @Override
    public DiamondGPStoreListBean findStoreItem(String productId) {
        DiamondGPStoreListBean item = null;
        for (DiamondGPStoreListBean store : mAdapter.getData()) {
            if (TextUtils.equals(store.googlePlayPid, productId)) {
                item = store;
                break;
            }
        }
        return item;
    }

    @Override
    public void showCountdown(int countdown) {
        // Only the value 1 has an effect; the first call builds the dialog through DialogHelper,
        // and later calls show the same fragment under the activity's local class name.
        if (countdown == 1) {
            if (loading == null) {
                loading = DialogHelper.showDefaultLoading(this);
            } else {
                loading.show(getSupportFragmentManager(), getLocalClassName());
            }
        }
    }

    @Override
    public void showEmpty() {
        Toaster.showToastRes(R.string.pay_canceled);
    }

    @Override
    public void hideContent() {
        // Puts the fallback email and phone into the header links, the same fallbacks
        // showContactResult uses when those fields are empty.
        emailView.setText(getString(R.string.mail_desc, "support@contact.example"));
        emailView.setDefaultTextValue("support@contact.example");

        phoneView.setText(getString(R.string.contact_phone, "+910000000000"));
        phoneView.setDefaultTextValue("+910000000000");
    }

    @Override
    public void showCheckout() {
        // Picks its message by Play services state: any result other than SUCCESS asks for a Play
        // services update, otherwise Google Play payment is reported as unsupported.
        Analytics.getInstance().onEvent("gp_sdk_init_failed");
        String message;
        int code = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this);
        if(code != ConnectionResult.SUCCESS) {
            message = getResources().getString(R.string.play_service_update2);
        } else {
            message = getResources().getString(R.string.unsupport_google_play_pay);
        }
        if (initFailureDialog == null) {
            initFailureDialog = DialogHelper.showButtonDialogWithTag(this, new DialogInterface.OnClickListener[]{
                    new StoreDialogDismissClickListener(this)
            }, new String[]{getResources().getString(android.R.string.ok)}, getResources().getString(R.string.network_error), message, true, "payInitFailureDialog");
        } else {
            initFailureDialog.show(getSupportFragmentManager(), "payInitFailureDialog");
        }

    }

    @Override
    public void showOrderPending(String orderId) {
        // A new dialog on each call: OK goes to ContactCallDialogListener with the pending order
        // id, Cancel to StoreDialogDismissListener, under the tag "missorder".
        DialogHelper.showButtonDialog(this, new DialogInterface.OnClickListener[]{
                new ContactCallDialogListener(this,orderId), new StoreDialogDismissListener(this)
        }, new String[]{getString(android.R.string.ok), getString(android.R.string.cancel)}, getString(R.string.recharge_order_pending), getString(R.string.order_pending_tip), true).show(getSupportFragmentManager(), "missorder");

    }

    @Override
    public void showSubscriptionResult(GPSubscriptionResponse mPayInfos) {

    }


    @Override
    public void setPresenter(StorePresenter presenter) {
        // Only the first presenter is accepted, so a second call neither replaces it nor reloads;
        // store items are requested before data.
        if (mPresenter == null) {
            mPresenter = presenter;
            mPresenter.loadStoreItems();
            mPresenter.loadData();
        }
    }

    @Override
    public void initEvents() {
        setTitle(getString(R.string.menu_recharge));
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The header view is attached to the wrapper before the wrapper becomes the RecyclerView
        // adapter, so the contact links render as the first row.
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_google_play_items);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(10.0F)));
        mAdapter = new DiamondGpStoreAdapter(mData);
        headerAdapter = new HeaderAdapterWrapper<Object>(mAdapter);
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_recharge_header, null);
        phoneView = (AutoLinkStyleTextView) headerView.findViewById(R.id.service_phone_hyper_text);
        facebookView = (AutoLinkStyleTextView) headerView.findViewById(R.id.facebook_hyperlink_text);
        emailView = (AutoLinkStyleTextView) headerView.findViewById(R.id.email_hyperlink_text);
        bbmView = (AutoLinkStyleTextView) headerView.findViewById(R.id.bbm_hyper_text);
        headerAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(headerAdapter);
        mAdapter.setOnItemClickListener(new StoreItemClickListener(this));
        // Built last, once the adapter and header views that the view callbacks write to exist;
        // the reference is not kept here.
        new GooglePlayStorePresenter(this, this);
    }

    @Override
    public void dismissDialog() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    public void copyToClipboard(Context context, String copy) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "google play orderId" is only the clip label; the copied text is the copy argument.
        ClipData clip = ClipData.newPlainText("google play orderId", copy);
        clipboard.setPrimaryClip(clip);
    }

    public final void openFacebook(ContactResponse contactResponse) {
        // Without contact data there is no link to open, so store items are requested from the
        // presenter again and nothing is launched.
        if (contactResponse == null) {
            mPresenter.loadStoreItems();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        boolean larkInstalled = AppStoreOpener.isAppInstalled(this, "com.facebook.katana");
        if (larkInstalled) {
            PackageInfo info = null;
            try {
                info = getPackageManager().getPackageInfo("com.facebook.katana", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (info != null) {
                if (info.versionCode >= 3002850) {
                    intent.setData(Uri.parse("fb://facewebmodal/f?href=" + contactResponse.facebook));
                } else {
                    intent.setData(Uri.parse("fb://page/" + contactResponse.facebookPageId));
                }
                intent.setPackage("com.facebook.katana");
            } else {
                intent.setData(Uri.parse(contactResponse.facebook));
            }
        } else {
            intent.setData(Uri.parse(contactResponse.facebook));
        }
        try {
            // Starts the activity only when something resolves the intent; if nothing does, or
            // anything throws, the tap does nothing.
            List<ResolveInfo> resolves = getPackageManager().queryIntentActivities(intent, 0);
            if (resolves != null && !resolves.isEmpty()) {
                startActivity(intent);
            }
        } catch (Throwable t) {
        }
    }

    public final void showPaymentTypeDialog(DiamondGPStoreListBean item) {
        Analytics.getInstance().onEvent("recharge_show_paytype_dialog");
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View layout = LayoutInflater.from(this).inflate(R.layout.layout_bottom_dialog, null);
        payTypeRecyclerView = (RecyclerView) layout.findViewById(R.id.pay_type_recyclerview);
        // Builds a fresh list per dialog, keeping only channels whose limit list contains this
        // package's pid; null or empty limits exclude a channel.
        List<PayInfo> data = new ArrayList<>();
        for (PayInfo p : mPayInfos) {
            List<String> limits = p.limit;
            if (limits == null || limits.size() <=0 || !p.limit.contains(item.pid))
                continue;

            if (p.url_type == 3) {
                //paytm
                PrefsUtil.putBoolean("is_paytm", true);
                // Bound text is base gold plus the summed bonuses for the channel: gold 100,
                // reward_gold 10, paytm_reward_gold 5, bind_reward 0 gives "100+15". It is written
                // onto the shared PayInfo, so each opening overwrites it.
                p.bound = item.gold + "+" + (item.reward_gold + item.paytm_reward_gold + item.bind_reward);
            } else if (p.url_type == 2) {
                //paypal
                p.bound = item.gold + "+" + (item.reward_gold + item.paypal_reward_gold + item.bind_reward);
            } else if (p.url_type == 0) {
                //google play
                if (!BillingProcessor.isIabServiceAvailable(getApplication())) {
                    // The Google Play channel is dropped when the billing service is unavailable;
                    // channel types other than 0, 2, 3 and 4 pass through unchanged.
                    continue;
                }
            } else if (p.url_type == 4) {
                //UPI
                p.bound = item.gold + "+" + (item.reward_gold + item.upi_reward_gold + item.bind_reward);
            }
            data.add(p);
        }

        payInfoAdapter = new PayInfoAdapter(data);
        payTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(Color.parseColor("#EFEFEF"), 1, DisplayUtils.dpToPx(this, 16.0), DisplayUtils.dpToPx(this, 16.0));
        divider.setShowFirstDivider(false);
        divider.setShowLastDivider(false);
        payTypeRecyclerView.addItemDecoration(divider);
        payTypeRecyclerView.setAdapter(payInfoAdapter);
        // The listener gets the filtered list, the dialog and the package, so the chosen row maps
        // back to the same data the adapter shows.
        payInfoAdapter.setOnItemClickListener(new PayTypeItemClickListener(this, data, dialog, item));
        dialog.setContentView(layout);
        dialog.show();
    }

    @Override
    public void showContactResult(ContactResponse contactResponse) {
        // Kept for getContactResponse and openFacebook; each header link falls back to a fixed
        // default when its field is empty, except Facebook, which shows the response value as
        // given.
        this.contactResponse = contactResponse;
        PrefsUtil.putString("p_whatsapp", contactResponse.phone);
        if (!TextUtils.isEmpty(contactResponse.email)) {
            emailView.setText(getString(R.string.mail_desc, contactResponse.email));
            emailView.setDefaultTextValue(contactResponse.email);
        } else {
            emailView.setText(getString(R.string.mail_desc, "support@contact.example"));
            emailView.setDefaultTextValue("support@contact.example");
        }
        if (TextUtils.isEmpty(contactResponse.bbm)) {
            bbmView.setText(getString(R.string.bbm_pin, "0000AAAA"));
            bbmView.setDefaultTextValue("0000AAAA");
        } else {
            bbmView.setText(getString(R.string.bbm_pin, contactResponse.bbm));
            bbmView.setDefaultTextValue(contactResponse.bbm);
        }

        if (TextUtils.isEmpty(contactResponse.phone)) {
            phoneView.setText(getString(R.string.contact_phone, "+910000000000"));
            phoneView.setDefaultTextValue("+910000000000");
        } else {
            phoneView.setText(getString(R.string.contact_phone, contactResponse.phone));
            phoneView.setDefaultTextValue(contactResponse.phone);
        }
        // Click callbacks are attached only here, so the header links do nothing until contact
        // data arrives.
        phoneView.setOnClickCallBack(new ContactPhoneLinkClickListener(this, contactResponse));

        facebookView.setText(getString(R.string.facebook_desc, contactResponse.facebook));
        facebookView.setDefaultTextValue(contactResponse.facebook);
        facebookView.setOnClickCallBack(new StoreLinkClickListener(this));
        emailView.setOnClickCallBack(new MailClickListener(this, contactResponse));
        bbmView.setOnClickCallBack(new BbmLaunchClickListener(this));
    }

    @Override
    public void showMessage(String message) {
        // The message argument is treated as a URL and opened in a custom tab targeted at the
        // package returned by ChannelUtils.getChannel.
        Analytics.getInstance().onEvent("paypal_open");
        //打开paypal支付页面
        CustomTabsIntent.Builder builder;
        CustomTabsIntent customTabsIntent;
        builder = new CustomTabsIntent.Builder();
        customTabsIntent = builder.build();
        builder.setStartAnimations(this, R.anim.slide_in_right, R.anim.slide_out_left);
        builder.setExitAnimations(this, R.anim.slide_in_left,
                R.anim.slide_out_right);
        builder.enableUrlBarHiding();
        builder.setStartAnimations(this, R.anim.slide_in_right,
                R.anim.slide_out_left);
        builder.setExitAnimations(this, R.anim.slide_in_left,
                R.anim.slide_out_right);
        String mPackageNameToUse = ChannelUtils.getChannel(this);
        // No target package means the tab cannot be pinned, so only a toast is shown and nothing
        // is launched.
        if (TextUtils.isEmpty(mPackageNameToUse)) {
            Toaster.showToastResOnMainThread(R.string.custom_tab_not_supported);
        } else {
            customTabsIntent.intent.setPackage(mPackageNameToUse);
            //清掉以前的
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            customTabsIntent.intent.setData(Uri.parse(message));
            customTabsIntent.intent.setAction(Intent.ACTION_VIEW);
            // Request code 1; only a cancel result for it is handled in onActivityResult.
            startActivityForResult(customTabsIntent.intent, 1);
        }
    }

    @Override
    public void showPaymentStatus(boolean success, String PaymentType, String paytype, int gold) {
        // The success flag reaches only the analytics log; dismissing the loader, the balance
        // update, the toast and the event post run either way.
        dismissDialog();
        UserManager.getManager().setFirstRecharge(false);
        UserManager.getManager().setGold(gold);
        Analytics.getInstance().onEvent("gp_success");
        Toaster.showToastRes(R.string.pay_successed);
        Analytics.logPaymentStatus(this, success, PaymentType, paytype);
        // Posts the new gold balance for other screens listening on the EventBus.
        EventBus.getDefault().post(new UpdateMoneyEvent(2, gold));
        // The flag moves from 0 to 1 once; later payments leave it at 1.
        if (PrefsUtil.getInt("is_show_bind_dialog", 0) == 0) {
            //第一次支付完成
            PrefsUtil.putInt("is_show_bind_dialog", 1);
        }
    }

    @Override
    public void showStoreList(DiamondGPStoreResponse diamondGPStoreResponse) {
        Analytics.getInstance().onEvent("gp_goods_init_success");
        for (DiamondGPStoreListBean r : diamondGPStoreResponse.list) {
            // Gives each package a default price label before Play prices arrive, for example
            // currency "INR" and default_price "99" give "INR$99"; showPaymentTypes later
            // overwrites it for matched products.
            r.gpPrice = r.currency + "$" + r.default_price;
        }

        mAdapter.update(diamondGPStoreResponse.list);
        // An empty or missing channel list leaves the previous mPayInfos in place rather than
        // clearing it.
        if (diamondGPStoreResponse.mPayInfos != null && diamondGPStoreResponse.mPayInfos.size() > 0) {
            mPayInfos.clear();
            mPayInfos.addAll(diamondGPStoreResponse.mPayInfos);
        }
    }

    @Override
    public void showUpiResult(UPIResponse upi) {
        Uri upiUri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", upi.pa)
                .appendQueryParameter("pn", upi.pn)
                .appendQueryParameter("mc", upi.mc)
                .appendQueryParameter("am", upi.am + ".00")
                .appendQueryParameter("cu", upi.cu)
                .appendQueryParameter("tr", upi.tr)
                .appendQueryParameter("tn", upi.tn)
                .build();

        Intent upiPayIntent = new Intent();
        upiPayIntent.setAction(Intent.ACTION_VIEW);
        upiPayIntent.setData(upiUri);
        // will always show a dialog to user to choose an app
        Intent chooser = Intent.createChooser(upiPayIntent, "Pay with...");
        // check if intent resolves
        if(null != chooser.resolveActivity(getPackageManager())) {
            // Request code 12345 ties the chooser result to the parsing in onActivityResult; if no
            // app can handle the link, nothing starts.
            startActivityForResult(chooser, 12345);
        }
    }

    @Override
    public void showPaytmResult(PaytmResponse paytm) {
        Analytics.getInstance().onEvent("paytm_open");
        // Saves the order id in preferences before leaving the app for the payment page.
        PrefsUtil.putString("ORDER_ID", paytm.ORDER_ID);
        File cacheHtmlDir = new File(getFilesDir(), "pay");
        File htmlFile = new File(cacheHtmlDir, "pay.html");
        // Creates files/pay on first use; pay.html is overwritten on every call, so only the
        // latest order's page exists.
        if (!cacheHtmlDir.exists()) {
            cacheHtmlDir.mkdirs();
        }
        FileUtils.writeBytes(htmlFile, paytm.toHtml().getBytes());
        // The authority string must match the FileProvider declared for the app, or getUriForFile
        // fails.
        Uri uri = FileProvider.getUriForFile(this, "com.obrirel.telnorix.FileProvider", htmlFile);
            //再尝试打开网页
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.enableUrlBarHiding();
        builder.setStartAnimations(this, R.anim.slide_in_right, R.anim.slide_out_left);
        builder.setExitAnimations(this, R.anim.slide_in_left,
                R.anim.slide_out_right);
        CustomTabsIntent customTabsIntent = builder.build();
        String mPackageNameToUse = ChannelUtils.getChannel(this);
        if (TextUtils.isEmpty(mPackageNameToUse)) {
            Toaster.showToastResOnMainThread(R.string.custom_tab_not_supported);
        } else {
            customTabsIntent.intent.setPackage(mPackageNameToUse);
            //清掉以前的
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            customTabsIntent.intent.setAction(Intent.ACTION_VIEW);
            customTabsIntent.intent.setData(uri);
            // The browser package is granted read access to the content URI, since it cannot read
            // the app's private files directory directly.
            this.grantUriPermission(mPackageNameToUse, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Request code 2; like code 1, only a cancel for it is handled in onActivityResult.
            startActivityForResult(customTabsIntent.intent, 2);
        }
    }


}
