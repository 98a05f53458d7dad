/*
 * Premium membership screen: a two-column grid of perk entries, with a header showing membership
 * status and a footer buy button, plus a bottom sheet for choosing a premium item. initEvents
 * finds the list, and initView fills it and then creates the presenter, whose constructor hands
 * itself back through setPresenter. When the user is logged in, that starts an account fetch
 * behind an auto-closing loading dialog and a fetch of premium items. Results return through
 * showPersonalInfo, showPremiumItems and onError. The buy button opens the bottom sheet when items
 * were loaded, otherwise the subscription dialog, whose result triggers another account fetch.
 */
package com.obrirel.telnorix.ui.act.mvp.me.other.premium;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.model.PremiumWealData;
import com.obrirel.telnorix.model.response.PersonalInfoResponse;
import com.obrirel.telnorix.model.response.PremiumItem;
import com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog;
import com.obrirel.telnorix.ui.adapter.adapter.PremiumItemAdapter;
import com.obrirel.telnorix.ui.adapter.adapter.PremiumWealAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import app.ui.util.ViewUtils;
import app.ui.util.DensityUtils;
import app.ui.helper2.PrefsUtil;
import app.ui.helper2.Toaster;
import app.ui.widget.DialogHelper;
import app.session.ui.ToolbarActivity;
import app.premium.click.TelnorixPremiumDismissListener;
import app.premium.click.TelnorixPremiumStoreListener;
import app.premium.click.PremiumView;
import app.premium.click.BuySelectedClickListener;
import app.premium.click.DismissFragmentRunnable;
import app.premium.click.PremiumDismissClick;
import app.premium.click.PremiumItemClick;
import app.premium.click.PremiumMemberClick;
import app.premium.click.PremiumMemberView;
import app.ui.adapter.widget.HeaderAdapterWrapper;
import app.login.annotation.MethodMarker;
import app.user.manager.UserManager;
import app.analytics.Analytics;
import app.ui.decoration.SpaceItemDecoration;

public class TelnorixPremiumMember extends ToolbarActivity
        implements PremiumMemberView {

    public PremiumWealAdapter mAdapter;
    public List<PremiumWealData> mData;
    public RecyclerView recyclerView;
    public TextView headerTitle, buyButton, premiumStatusText;
    public ImageView headerIcon;
    public PremiumView mPresenter;
    public RecyclerView bottomRecyclerView;
    public ImageView closeButton;
    public TextView bottomConfirmButton;
    public PremiumItemAdapter bottomAdapter;
    /**
     * Refilled in place by showPremiumItems and handed to the bottom sheet's adapter; while empty,
     * onBuyClicked falls back to the subscription dialog.
     */
    public List<PremiumItem> items = new ArrayList<>();
    /**
     * Index of the chosen item; starts at 0 to match the first item that showPremiumItems marks
     * checked, and listeners change it through setCheckedIndex.
     */
    public int checkedIndex = 0;

    // Static accessors used by the click listeners of this screen.
    public static List<PremiumItem> getItems(TelnorixPremiumMember member) { return member.items; }
    public static int getCheckedIndex(TelnorixPremiumMember member) { return member.checkedIndex; }
    public static void setCheckedIndex(TelnorixPremiumMember member, int index) { member.checkedIndex = index; }
    public static PremiumItemAdapter getBottomAdapter(TelnorixPremiumMember member) { return member.bottomAdapter; }
    public static PremiumView getPresenter(TelnorixPremiumMember member) { return member.mPresenter; }
    public static void openSubscriptionFrom(TelnorixPremiumMember member) { member.onBuyClicked(); }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_premium_member;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Fills mData before the grid adapter is built on it.
        loadWealItems();

        mAdapter = new PremiumWealAdapter(mData);
        HeaderAdapterWrapper wrapper = new HeaderAdapterWrapper(mAdapter);
        // recyclerView is assigned only in initEvents, so that method must already have run or
        // this dereferences null.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_premium_vip, null, false);
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_premium_buy, null, false);
        headerIcon = headerView.findViewById(com.facebook.R.id.icon);
        headerTitle = headerView.findViewById(R.id.premium_doc_info);

        premiumStatusText = headerView.findViewById(R.id.tv_premium_status);

        buyButton = footerView.findViewById(R.id.btn_buy);
        buyButton.setOnClickListener(new PremiumMemberClick(this));

        mAdapter.addHeaderView(headerView);
        mAdapter.addFooterView(footerView);
        recyclerView.setAdapter(wrapper);
        // Created last: its constructor calls setPresenter, which may hide premiumStatusText or
        // start requests, so the header and footer views must already be found.
        new PremiumPresenter(this);
    }

    @Override
    public void initEvents() {
        DensityUtils.settingToolbarMarginTop(this, findViewById(R.id.toolbar));
        Analytics.getInstance().onEvent("premium_activity_create");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recyclerView = findViewById(R.id.rc_premium_weal);
    }

    @Override
    public void showLoading() {
        // Logs a purchase-success event, shows a toast and fetches the account again, this time
        // without the loading dialog that reloadPremiumInfo adds.
        Analytics.getInstance().onEvent("premium_buy_success");
        Toaster.showToast(getString(R.string.telnorix_premium_purchase_successful));
        mPresenter.getMyInfo();
    }

    @Override
    public void hideLoading() {
        // Builds a non-cancelable dialog in a transparent window; with the no option hidden, only
        // the yes action or the close image can leave it.
        View view = View.inflate(this, R.layout.dialog_premium_dismiss, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        alertDialog.show();
        alertDialog.setCancelable(false);
        TextView no = view.findViewById(R.id.tv_no);
        TextView yes = view.findViewById(R.id.tv_yes);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(getString(R.string.telnorix_premium_exit_title));
        no.setVisibility(View.GONE);
        yes.setOnClickListener(new TelnorixPremiumStoreListener(this, alertDialog));
        view.findViewById(R.id.close_image).setOnClickListener(new PremiumDismissClick(this, alertDialog));
    }

    public final void reloadPremiumInfo() {
        // The loading dialog closes after at most 8 seconds; showPersonalInfo or onError closes it
        // earlier through dismissDialogFragment.
        showLoadingDialog();
        mPresenter.getMyInfo();
    }

    /**
     * When logged out, no account or bundle fetch runs and the status line stays hidden.
     */
    @Override
    public void setPresenter(PremiumView presenter) {
        mPresenter = presenter;
        // When logged in, the account fetch starts first behind the loading dialog, then the
        // presenter's showLoading requests the premium item list.
        if (LoginManager.getInstance().isLoggedIn()) {
            reloadPremiumInfo();
            mPresenter.showLoading();
        } else {
            ViewUtils.setVisibility(premiumStatusText, View.GONE);
        }
    }

    public final void loadWealItems() {
        // The list is cleared and rebuilt on every call, so repeated calls never duplicate
        // entries.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        // The call perk is listed only while the stored flag is 0, which is also the default when
        // it is unset, giving five entries; otherwise there are four.
        if (PrefsUtil.getInt("call_click_status", 0) == 0)
            mData.add(new PremiumWealData(R.drawable.premium_phone_call_selector, R.string.telnorix_premium_call_premium));
        mData.add(new PremiumWealData(R.drawable.premium_privilege_selector, R.string.telnorix_premium_pe_privilege));
        mData.add(new PremiumWealData(R.drawable.premium_search_selector, R.string.telnorix_premium_priority_display));
        mData.add(new PremiumWealData(R.drawable.premium_child_selector, R.string.telnorix_premium_super_group));
        mData.add(new PremiumWealData(R.drawable.premium_download_selector, R.string.telnorix_premium_file_download));
    }

    @Override
    public void showPremiumItems(@NonNull List<PremiumItem> premiumItems) {
        Analytics.getInstance().onEvent("premium_get_price_success");
        // The list is replaced in place; an empty result leaves items empty, so a later buy goes
        // to the subscription dialog instead of the bottom sheet.
        items.clear();
        items.addAll(premiumItems);
        if (premiumItems.size() > 0) {
            // The first item starts selected, in step with checkedIndex's initial value of 0.
            items.get(0).isChecked = true;
        }
    }

    public final void onBuyClicked() {
        Analytics.getInstance().onEvent("premium_activity_buy");
        // The server's premium bundles are bought with gold; without any, Google Play subscribes.
        if (!items.isEmpty()) {
            showBottomBuyDialog();
            return;
        }
        TelnorixSubscriptionDialog.launchForResult(this);
    }

    /**
     * 显示加载框，8秒后自动关闭
     */
    public void showLoadingDialog() {
        // 8 × 1000 ms = 8000 ms before the dismiss runnable runs.
        dismissDelayed(8 * DateUtils.SECOND_IN_MILLIS, DialogHelper.showLoadingDialog(this, false));
    }

    public void dismissDelayed(long delay, DialogFragment dialogFragment) {
        // The runnable is posted to the activity's handler and runs after delay milliseconds.
        getHandler().postDelayed(new DismissFragmentRunnable(this, dialogFragment), delay);
    }

    public void dismissDialogFragment() {
        // The dialog is found by using this activity's local class name as its tag; if no match is
        // found, nothing happens, so calling this twice is harmless.
        String localClassName = this.getLocalClassName();
        //指定TAG删除特定的dialog
        DialogFragment dialogFragment =
                (DialogFragment) this.getSupportFragmentManager().findFragmentByTag(localClassName);
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    @Override
    public void showPersonalInfo(PersonalInfoResponse personalInfoResponse) {
        dismissDialogFragment();
        ViewUtils.setVisibility(findViewById(R.id.telnorix_premium), View.VISIBLE);
        // Premium members lose the buy button and see days left; others keep the button, labeled
        // buy-more if they subscribed before and buy otherwise, and their status reads not active.
        if (UserManager.getManager().isPremium()) {
            ViewUtils.setVisibility(buyButton, View.GONE);
            showRemainingDays(personalInfoResponse.mPremiumInfo.end);
        } else {
            if (UserManager.getManager().isHasSubscribed()) {
                ViewUtils.setVisibility(buyButton, View.VISIBLE);
                ViewUtils.setText(buyButton, getString(R.string.telnorix_premium_buy_more));
                ViewUtils.setText(premiumStatusText, getString(R.string.telnorix_subscription_status_not_active));
            } else {
                ViewUtils.setVisibility(buyButton, View.VISIBLE);
                ViewUtils.setText(buyButton, getString(R.string.telnorix_premium_buy));
                ViewUtils.setText(premiumStatusText, getString(R.string.telnorix_subscription_status_not_active));
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // The error code and message are ignored; only the loading dialog is closed.
        dismissDialogFragment();
    }

    public final void showRemainingDays(long endTime) {
        // endTime is in seconds: it is converted to ms, now is subtracted, and the result is
        // divided by 86,400,000 ms per day with truncation. An end 10 days and 5 hours ahead gives
        // 10, less than a day ahead gives 0, and an end 1.5 days past gives -1.
        long remaining = (endTime * 1000 - System.currentTimeMillis()) / 60 / 60 / 24 / 1000;
        ViewUtils.setVisibility(premiumStatusText, View.VISIBLE);
        String days = String.valueOf(remaining);
        ViewUtils.setText(premiumStatusText, getString(R.string.telnorix_subscription_days_left, days));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The account reloads only for request code 2000 together with the subscription dialog's
        // RESULT_CODE; other results go only to the superclass.
        if (requestCode == 2000 && resultCode == TelnorixSubscriptionDialog.RESULT_CODE) {
            reloadPremiumInfo();
        }
    }

    @MethodMarker(userDefine = 1)
    public static void startActivity(Context context, String reason) {
        // Both events are logged even when the user is logged out; a reason of "menu" adds
        // "enter_prem_menu".
        Analytics.getInstance().onEvent("enter_prem");
        Analytics.getInstance().onEvent("enter_prem_" + reason);
        // The screen opens only for a logged-in user; otherwise the login dialog shows.
        if (LoginManager.getInstance().isLoggedIn()) {
            context.startActivity(new Intent(context, TelnorixPremiumMember.class));
        } else {
            LoginManager.getInstance().handleUserDefine(1);
        }
    }

    @MethodMarker(userDefine = 1)
    private void showBottomBuyDialog() {
        // A logged-out user gets the login flow and no sheet.
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginManager.getInstance().handleUserDefine(1);
            return;
        }
        // Each call builds a new sheet, adapter and view fields, replacing those of any earlier
        // sheet; listeners reach the current adapter through getBottomAdapter.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        Analytics.getInstance().onEvent("premium_show_bottom_buy_dialog");
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_buy_premium, null);
        bottomRecyclerView = layout.findViewById(R.id.recycler_product);
        closeButton = layout.findViewById(R.id.img_close);
        bottomConfirmButton = layout.findViewById(R.id.btn_buy_confirm);
        // The adapter is given the items list that showPremiumItems fills.
        bottomAdapter = new PremiumItemAdapter(R.layout.item_premium, items);
        bottomRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The row scrolls horizontally, with 14 dp between items converted to pixels.
        bottomRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(14.0F), false, false));
        bottomRecyclerView.setAdapter(bottomAdapter);
        closeButton.setOnClickListener(new TelnorixPremiumDismissListener(this, dialog));
        bottomAdapter.setOnItemClickListener(new PremiumItemClick(this));
        // The confirm and close listeners receive the sheet as well as this activity; item taps go
        // to PremiumItemClick, which gets only the activity.
        bottomConfirmButton.setOnClickListener(new BuySelectedClickListener(this, dialog));
        dialog.setContentView(layout);
        dialog.show();
    }

}
