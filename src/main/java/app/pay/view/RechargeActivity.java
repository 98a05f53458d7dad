/*
 * Shows a two-column grid of coin packs under a contact header and drives payment through a
 * presenter that talks back through the StoreView methods here. initEvents builds the grid and
 * header and then constructs a GooglePlayStorePresenter with this activity as its view.
 * setPresenter keeps the first presenter it receives and starts loading. The presenter's callbacks
 * fill in store prices, show loading, failure and pending-order dialogs, open browser or UPI
 * checkouts and report the result. showPayTypeDialog offers the payment methods that allow a given
 * pack, and a UPI app's result is parsed in onActivityResult and passed to the presenter as an
 * order query.
 */
package app.pay.view;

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
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.facebook.R;
import com.obrirel.telnorix.model.response.ContactResponse;
import com.obrirel.telnorix.model.response.PayInfo;
import com.obrirel.telnorix.model.UPIResponse;
import com.obrirel.telnorix.model.bean.DiamondGPStoreListBean;
import com.obrirel.telnorix.ui.act.mvp.me.wallet.PayInfoAdapter;
import com.obrirel.telnorix.widgets.widgetsa.AutoLinkStyleTextView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.analytics.Analytics;
import app.dialog.DialogUtils;
import app.dialog.view.decoration.DividerItemDecoration;
import app.ui.decoration.ItemSpaceDecoration;
import app.event2.UpdateMoneyEvent;
import app.ui.adapter.widget.DiamondGpStoreAdapter;
import app.ui.adapter.widget.HeaderAdapterWrapper;
import app.session.ui.ToolbarActivity;
import app.ui.util.AppUtils;
import app.ui.util.DensityUtils;
import app.ui.util.PackageUtils;
import app.ui.util.SpUtils;
import app.ui.util.ToastUtils;
import app.user.manager.UserManager;
import com.billing.client.model.SkuInfo;
import app.util.log.Logger;
import app.ui.util.DisplayUtils;

/**
 * mPresenter stays null until setPresenter runs; onActivityResult and showContactResult call it
 * directly, so they expect it to be set.
 */
public class RechargeActivity extends ToolbarActivity implements StoreView
{
    public RecyclerView             mRecyclerView;
    public DiamondGpStoreAdapter    mAdapter;
    @Nullable
    public StorePresenter           mPresenter;
    /**
     * Passed to DiamondGpStoreAdapter as its data list when the grid is built.
     */
    public List<DiamondGPStoreListBean> mData = new ArrayList<>();
    /**
     * Created on the first showCountdown(1) and shown again on later calls, so one loading dialog
     * instance is reused.
     */
    public DialogFragment           loading;
    public View                     headerView;
    public HeaderAdapterWrapper<Object> headerAdapter;
    public AutoLinkStyleTextView     emailView;
    public AutoLinkStyleTextView     phoneView;
    public AutoLinkStyleTextView     subtitleView;
    public AutoLinkStyleTextView     dividerView;
    /**
     * getPayInfos returns this same list object, so entries added through it are what
     * showPayTypeDialog filters.
     */
    public List<PayInfo>             mPayInfos = new ArrayList<>();
    public PayInfoAdapter            payInfoAdapter;
    /**
     * Built once by showCheckout and reshown on later failures, so it keeps the message chosen
     * when it was first created.
     */
    public DialogFragment failureDialog;
    public ContactResponse contactResponse;
    public RecyclerView payTypeRecyclerView;

    /**
     * These static accessors let listener classes that hold the activity reach its fields and
     * methods.
     */
    public static List getPayInfos(RechargeActivity activity)
    {
        return activity.mPayInfos;
    }

    public static StorePresenter getPresenter(RechargeActivity activity)
    {
        return activity.mPresenter;
    }

    public static ContactResponse getContactResponse(RechargeActivity activity)
    {
        return activity.contactResponse;
    }

    public static List getData(RechargeActivity activity)
    {
        return activity.mData;
    }

    public static DialogFragment getFailureDialog(RechargeActivity activity)
    {
        return activity.failureDialog;
    }

    public static void showPayTypeDialog(RechargeActivity activity, DiamondGPStoreListBean bean)
    {
        activity.showPayTypeDialog(bean);
    }

    public static void openWhatsApp(RechargeActivity activity, String phone)
    {
        activity.openWhatsApp(phone);
    }

    public static void showContactResult(RechargeActivity activity, ContactResponse contact)
    {
        activity.showContactResult(contact);
    }

    @Override
    public int getLayoutId()
    {
        return 2131493114;
    }

    /**
     * Left empty; all view setup runs in initEvents.
     */
    @Override
    public void initView(Bundle savedInstanceState)
    {
    }

    @Override
    public void initEvents()
    {
        setTitle(getString(2131755481));
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The grid and header rows are looked up by ids from the imported R class. The grid uses
        // two columns with a 10 dp gap between items.
        mRecyclerView = findViewById(R.id.progress_horizontal);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new ItemSpaceDecoration(DensityUtils.dp2px(10.0F)));

        mAdapter = new DiamondGpStoreAdapter(mData);

        // The wrapper, not mAdapter, is set on the RecyclerView, so change notifications after
        // price updates go through headerAdapter.
        headerAdapter = new HeaderAdapterWrapper<>(mAdapter);

        // The header holds the contact lines that hideContent later fills with an email address
        // and a phone number.
        headerView = LayoutInflater.from(this).inflate(2131493184, null);

        phoneView = headerView.findViewById(R.id.time);
        subtitleView = headerView.findViewById(R.id.subtitle);
        emailView = headerView.findViewById(R.id.title);
        dividerView = headerView.findViewById(R.id.titleDividerNoCustom);

        headerAdapter.addHeaderView(headerView);

        mRecyclerView.setAdapter(headerAdapter);
        // Item clicks are set on the inner adapter, and the listener receives the activity so it
        // can use the static accessors.
        mAdapter.setOnItemClickListener(new StoreListItemClickListener(this));

        // Constructed only after the grid, adapters and header views exist, because the
        // presenter's callbacks write into mAdapter, headerAdapter and those views.
        new GooglePlayStorePresenter(this, this);
    }

    @Override
    public void setPresenter(StorePresenter presenter)
    {
        // Only the first presenter is kept, and a later call neither replaces it nor reloads.
        // loadStoreItems runs before loadData.
        if(mPresenter == null){
            mPresenter = presenter;
            mPresenter.loadStoreItems();
            mPresenter.loadData();
        }
    }

    @Override
    public void showMessage(String message)
    {
        // Records an analytics event, then opens message as a URL in a Custom Tab, with request
        // code 1.
        Analytics.getInstance().onEvent("paypal_open");
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        builder.setStartAnimations(this, R.anim.custom_tab_enter, R.anim.custom_tab_exit);
        builder.setExitAnimations(this, R.anim.custom_tab_back_enter, R.anim.custom_tab_back_exit);
        builder.enableUrlBarHiding();
        builder.setStartAnimations(this, R.anim.custom_tab_enter, R.anim.custom_tab_exit);
        builder.setExitAnimations(this, R.anim.custom_tab_back_enter, R.anim.custom_tab_back_exit);
        String packageName = PackageUtils.getCustomTabsPackage(this);
        // When no browser supporting Custom Tabs is found, a warning toast is shown and nothing
        // opens.
        if (TextUtils.isEmpty(packageName))
        {
            ToastUtils.showWarning(2131755262);
            return;
        }
        customTabsIntent.intent.setPackage(packageName);
        // setFlags replaces any flags the built intent carried, and addFlags then adds CLEAR_TOP
        // on top of NO_HISTORY.
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The data and action are set last, so the tab opens this URL regardless of what the built
        // intent held.
        customTabsIntent.intent.setData(Uri.parse(message));
        customTabsIntent.intent.setAction(Intent.ACTION_VIEW);
        startActivityForResult(customTabsIntent.intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is handled only for request 12345, the UPI chooser started in showUpiResult.
        // RESULT_CANCELED from any request, including the Custom Tab's request 1, records the
        // cancel event and shows the cancel toast.
        if(resultCode == RESULT_OK){
            if(requestCode == 12345 && data != null){
                Analytics.getInstance().onEvent("upi_purchase_back");
                String response = data.getStringExtra("response");
                if(TextUtils.isEmpty(response)){
                    ToastUtils.showToast(2131755638);
                    return;
                }
                Logger.info("UPI Response:" + response);
                // The UPI app returns a query-style string. For example, "a=1&txnRef=T9&b=2"
                // splits into three pairs, and txnRef maps to T9. A pair with no '=' or an empty
                // value is skipped. A value that itself contains '=' keeps only the text before
                // its second '='.
                String[] responseArray = response.split("&");
                Map<String, String> responseMap = new HashMap<>();
                for (String val : responseArray) {
                    String[] keyVal = val.split("=");
                    if(keyVal.length > 1)
                    {
                        responseMap.put(keyVal[0], keyVal[1]);
                    }
                }
                // Only txnRef is read. When it is missing or empty, the failure toast is shown;
                // otherwise the presenter queries that order.
                if(responseMap.containsKey("txnRef")){
                    String txnRef = responseMap.get("txnRef");
                    if(TextUtils.isEmpty(txnRef)){
                        ToastUtils.showToast(2131755638);
                    }else{
                        mPresenter.queryOrder(txnRef);
                    }
                }else{
                    ToastUtils.showToast(2131755638);
                }
            }
        }else if(resultCode == RESULT_CANCELED){
            Analytics.getInstance().onEvent("upi_purchase_cancel");
            ToastUtils.showToast(2131755306);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The presenter may never have arrived, so lifecycle forwarding is guarded here and in
        // onResume.
        if(mPresenter != null)
        {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(mPresenter != null)
        {
            mPresenter.onResume();
        }
    }

    @Override
    public void showUpiResult(UPIResponse upi)
    {
        // A fixed ".00" is appended, so upi.am is expected to be a whole amount; for example, 99
        // becomes "99.00".
        String amount = upi.am + ".00";
        final Uri uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", upi.pa)
                .appendQueryParameter("pn", upi.pn)
                .appendQueryParameter("mc", upi.mc)
                .appendQueryParameter("am", amount)
                .appendQueryParameter("cu", upi.cu)
                .appendQueryParameter("tr", upi.tr)
                .appendQueryParameter("tn", upi.tn)
                .build();

        Intent upiPayIntent = new Intent();
        upiPayIntent.setAction(Intent.ACTION_VIEW);
        upiPayIntent.setData(uri);

        // will always show a dialog to user to choose an app
        Intent chooser = Intent.createChooser(upiPayIntent, "Pay with...");

        // check if intent resolves
        if(chooser.resolveActivity(getPackageManager()) != null) {
            // Request code 12345 is what onActivityResult matches to parse the UPI response. If no
            // app resolves the chooser, nothing starts and no message is shown.
            startActivityForResult(chooser, 12345);
        }
    }

    @Override
    public void showPaymentTypes(List<SkuInfo> types)
    {
        Analytics.getInstance().onEvent("gp_update_price_success");
        // For each store SKU, the first grid item whose googlePlayPid matches gets the SKU's
        // display price, currency and numeric price. A SKU with no matching item is skipped.
        for (SkuInfo type : types)
        {
           for(DiamondGPStoreListBean bean: mAdapter.getData()){
               if(TextUtils.equals(type.getProductId(), bean.googlePlayPid)){
                   bean.gpPrice = type.getPrice();
                   bean.currency = type.getCurrency();
                   // Micros are divided by one million to give the unit price; for example,
                   // 1990000 micros becomes "1.99".
                   bean.price = String.valueOf(type.getPriceMicros() / 1000000D);
                   break;
               }
           }
        }
        // headerAdapter is notified because it is the adapter attached to the RecyclerView, so the
        // header and all items redraw.
        headerAdapter.notifyDataSetChanged();
    }

    public final void openWhatsApp(String phone)
    {
        // Targets one conversation activity of the messaging app by explicit component. The jid
        // extra is the phone number plus a fixed suffix.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
        intent.putExtra("jid", phone + "@s.whatsapp.net");
        try
        {
            startActivity(intent);
        } catch (Exception e)
        {
            // Any failure to launch, such as the app not being installed, falls back to opening
            // that app's page in the app market.
            AppUtils.openAppMarket(this, "com.whatsapp");
        }
    }

    public final void showContactResult(ContactResponse contact)
    {
        // A null contact triggers a fresh loadStoreItems instead of opening any page.
        if(contact == null){
            mPresenter.loadStoreItems();
            return;
        }
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
        if(AppUtils.isAppInstalled(this, "com.facebook.katana")){
            PackageInfo info = null;
            try
            {
                info = getPackageManager().getPackageInfo("com.facebook.katana", 0);
            } catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
            if(info != null){
                // Installed app versions with a versionCode at or above 3002850 get the
                // facewebmodal link built from contact.facebook. Older versions get a page link
                // built from facebookPageId. Either way, the intent is pinned to that package.
                if(info.versionCode >= 3002850){
                    facebookIntent.setData(Uri.parse("fb://facewebmodal/f?href=" + contact.facebook));
                }else{
                    String facebookUrl = "fb://page/" + contact.facebookPageId;
                    facebookIntent.setData(Uri.parse(facebookUrl));
                }
                facebookIntent.setPackage("com.facebook.katana");
            }else{
                // If the package info could not be read, the plain contact.facebook URL is used
                // and any handler may open it.
                facebookIntent.setData(Uri.parse(contact.facebook));
            }
        }else{
            facebookIntent.setData(Uri.parse(contact.facebook));
        }

        try
        {
            // The intent starts only when at least one activity resolves it. Any error is
            // swallowed, so an unhandled link does nothing.
            List<ResolveInfo> activities = getPackageManager().queryIntentActivities(facebookIntent, 0);
            if (activities != null && !activities.isEmpty())
            {
                startActivity(facebookIntent);
            }
        }catch (Throwable e){ }
    }

    @Override
    public DiamondGPStoreListBean findStoreItem(String pid)
    {
        // Linear search over the grid items that returns the first match or null. TextUtils.equals
        // treats two nulls as equal, so a null pid matches an item whose googlePlayPid is null.
        for(DiamondGPStoreListBean bean: mAdapter.getData()){
            if(TextUtils.equals(bean.googlePlayPid, pid))
            {
                return bean;
            }
        }
        return null;
    }

    @Override
    public void showCountdown(int contentType)
    {
        // 1: show the loading dialog
        if(contentType == 1){
            // Only contentType 1 does anything. The first call creates the dialog through
            // DialogUtils, and later calls show the same instance again.
            if(loading == null){
                loading = DialogUtils.showDialog(this);
            }else{
                loading.show(getSupportFragmentManager(), getLocalClassName());
            }
        }
    }

    @Override
    public void showEmpty() {
        ToastUtils.showToast(2131755306);
    }

    @Override
    public void onError(String message)
    {
        // The loading dialog closes even when the message is empty; only a non-empty message
        // produces an error toast.
        dismissDialog();
        if(!TextUtils.isEmpty(message))
        {
            ToastUtils.showError(message);
        }
    }

    @Override
    public void hideLoading()
    {
        showCountdown(1);
    }

    @Override
    public void hideContent()
    {
        String officeEmail = "contact@support.example";
        // Fills the header's email and phone lines from fixed values. Each value is formatted into
        // a string resource for display and also set as the view's default text value.
        emailView.setText(getString(2131755604, officeEmail));
        emailView.setDefaultTextValue(officeEmail);
        String officePhone = "+910000000000";
        phoneView.setText(getString(2131755653, officePhone));
        phoneView.setDefaultTextValue(officePhone);
    }

    @Override
    public void showPaymentStatus(boolean isFail, String orderId, String errMsg, int goldIncrease)
    {
        // Closes loading, clears the first-recharge flag, sets the user's gold to goldIncrease and
        // posts an UpdateMoneyEvent with the same amount. isFail only reaches reportPayment; the
        // toast and events do not depend on it.
        dismissDialog();
        UserManager.getManager().setFirstRecharge(false);
        UserManager.getManager().setGold(goldIncrease);
        Analytics.getInstance().onEvent("gp_success");
        ToastUtils.showToast(2131755697);
        Analytics.reportPayment(this, isFail, orderId, errMsg);
        EventBus.getDefault().post(new UpdateMoneyEvent(2, goldIncrease));
        // The bind-dialog preference is set to 1 after the first payment and left unchanged on
        // later ones.
        int isFirstPayed = SpUtils.getInt("is_show_bind_dialog", 0);
        if (isFirstPayed == 0)
        {
            SpUtils.putInt("is_show_bind_dialog", 1);
        }
    }

    @Override
    public void dismissDialog()
    {
        // Does nothing if no loading dialog was ever created.
        if(loading != null)
        {
            loading.dismiss();
        }
    }

    @Override
    public void showCheckout()
    {
        Analytics.getInstance().onEvent("gp_sdk_init_failed");
        // Picks one of two messages depending on whether Google Play services report SUCCESS on
        // this device.
        int isGPServiceOk = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        String message;
        if (isGPServiceOk != ConnectionResult.SUCCESS){
            message = getResources().getString(2131755489);
        }
        else {
            message = getResources().getString(2131755581);
        }
        // Created once with a single OK button handled by SheetDismissClickListener. Later calls
        // reshow it under the same tag.
        if(failureDialog == null)
        {
            failureDialog = DialogUtils.showChoiceDialogNamed(this, new DialogInterface.OnClickListener[]{new SheetDismissClickListener(this)},
                    new String[]{getResources().getString(android.R.string.ok)}, getResources().getString(2131755546), message, true, "payInitFailureDialog");
        }else{
            failureDialog.show(getSupportFragmentManager(), "payInitFailureDialog");
        }
    }

    @Override
    public void showOrderPending(String orderId)
    {
        // Builds a new OK/Cancel dialog on every call and shows it under the tag "missorder". OK
        // goes to PhoneDialogClickListener with the order id, and Cancel goes to
        // SheetCloseClickListener.
        DialogUtils.showChoiceDialog(this, new DialogInterface.OnClickListener[]{
                new PhoneDialogClickListener(this, orderId),
                new SheetCloseClickListener(this)},
                        new String[]{getString(android.R.string.ok),
                                getString(android.R.string.cancel)},
                getString(2131755375),
                getString(2131755448),
                true).show(getSupportFragmentManager(),"missorder");
    }

    public void copyOrderId(Context context, String orderId){
        // Puts the order id on the system clipboard as plain text under a fixed label, replacing
        // the current clip.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText("google play orderId", orderId);
        clipboardManager.setPrimaryClip(data);
    }

    public final void showPayTypeDialog(DiamondGPStoreListBean bean) {
        Analytics.getInstance().onEvent("recharge_show_paytype_dialog");
        // A new sheet, list and adapter are built on every call, and payTypeRecyclerView is
        // reassigned to the new sheet's list.
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View convertView = LayoutInflater.from(this).inflate(2131493168, null);
        payTypeRecyclerView = convertView.findViewById(androidx.appcompat.R.id.on);
        List<PayInfo> infos = new ArrayList<>();
        // url_type: 0 Google Play, 2 PayPal, 3 Paytm, 4 UPI
        for(PayInfo info: mPayInfos){
            // A method is offered only when its limit list contains this pack's pid; a null or
            // empty limit hides it for every pack.
            if(info.limit != null && info.limit.size() > 0 && info.limit.contains(bean.pid)){
                if(info.url_type == 3){
                    SpUtils.putBoolean("is_paytm", true);
                    // bound shows the gold plus the summed bonuses; for example, gold 100,
                    // reward_gold 10, paytm_reward_gold 5 and bind_reward 0 give "100+15". bound
                    // is written onto the shared PayInfo in mPayInfos, so it holds the last pack's
                    // value until the next call.
                    info.bound = bean.gold + "+" + (bean.reward_gold + bean.paytm_reward_gold + bean.bind_reward);
                }
                else if(info.url_type == 2){
                    info.bound = bean.gold + "+" + (bean.reward_gold + bean.paypal_reward_gold + bean.bind_reward);
                }
                else if (info.url_type == 0){
                    // Google Play billing is skipped before it is added whenever the in-app
                    // billing service is unavailable.
                    if (!BillingProcessor.isIabServiceAvailable(getApplication()))
                    {
                        continue;
                    }
                }
                else if (info.url_type == 4){
                    info.bound = bean.gold + "+" + (bean.reward_gold + bean.upi_reward_gold + bean.bind_reward);
                }
                infos.add(info);
            }
        }
        payInfoAdapter = new PayInfoAdapter(infos);
        payTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(Color.parseColor("#362E45"), 1, DisplayUtils.dpToPx(this, 16.0), DisplayUtils.dpToPx(this, 16.0));
        // Top and bottom dividers are turned off, so lines appear only between rows.
        itemDecoration.setDrawTop(false);
        itemDecoration.setDrawBottom(false);
        payTypeRecyclerView.addItemDecoration(itemDecoration);
        payTypeRecyclerView.setAdapter(payInfoAdapter);
        // The listener gets the same filtered list as the adapter, so a tapped position maps to
        // the method shown at that row.
        payInfoAdapter.setOnItemClickListener(new PayInfoItemClickListener(this, infos, dialog, bean));

        dialog.setContentView(convertView);
        dialog.show();
    }
}
