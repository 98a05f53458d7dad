/*
 * Shows the premium membership screen and runs the purchase flow. initView builds a list of
 * PremiumWealAdapter rows with a header and footer, then creates a PremiumPresenter. setPresenter
 * stores it and, for a logged-in user, shows a loading dialog and requests the user info and the
 * premium prices. showPremiumItems fills the priceItems list, and onBuyClick either shows a block
 * dialog or opens a bottom sheet listing those prices. Static accessors let code outside the class
 * read and change selectedIndex, priceItems, the bottom adapter and the presenter, and trigger the
 * buy click.
 */
package com.obrirel.telnorix.ui.act.mvp.me.other.premium;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.telnorix.login.LoginManager;
import com.obrirel.telnorix.model.response.PremiumItem;
import com.obrirel.telnorix.model.PremiumWealData;
import com.obrirel.telnorix.ui.adapter.base.PremiumItemAdapter;
import com.obrirel.telnorix.ui.adapter.base.PremiumWealAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import app.login.annotation.MethodMarker;
import app.user.manager.UserManager;
import app.analytics.Analytics;
import app.premium.click.DialogDismissTask;
import app.premium.click.DismissDialogClickListener;
import app.premium.click.DismissFinishClickListener;
import app.premium.click.LiLePremiumStoreListener;
import app.premium.click.MemberActionClickListener;
import app.premium.click.PremiumBuyClick;
import app.premium.click.PremiumItemClickListener;
import app.premium.click.PremiumMemberView;
import app.premium.click.PremiumNoopCallback;
import app.premium.click.PremiumView;
import app.ui.adapter.widget.HeaderAdapterWrapper;
import app.session.ui.ToolbarActivity;
import app.ui.util.DensityUtils;
import app.ui.util.ToastUtils;
import app.ui.util.ViewUtils;
import app.dialog.DialogUtils;
import app.ui.decoration.SpaceItemDecoration;

public class LiLePremiumMember extends ToolbarActivity implements PremiumMemberView
{

    public PremiumView mPresenter;
    public PremiumWealAdapter mAdapter;
    public List<PremiumWealData> mData;
    public TextView headerText;
    public TextView footerText;
    public List<PremiumItem> priceItems = new ArrayList<>();
    public RecyclerView itemRecycler;
    public RecyclerView recyclerView;
    public PremiumItemAdapter bottomItemAdapter;
    /**
     * Index of the chosen price. It starts at 0, which matches the first item that
     * showPremiumItems marks as checked.
     */
    public int selectedIndex = 0;

    public TextView buyButton;
    public ImageView checkBox;

    /**
     * Builds a new bottom sheet on every call, with its own PremiumItemAdapter over priceItems,
     * laid out horizontally with 14 dp spacing. The checkbox, the price items and the buy button
     * each get a listener holding this activity; the checkbox and buy button listeners also hold
     * the dialog itself.
     */
    @MethodMarker(userDefine = 1)
    private void showBottomBuyDialog()
    {
        Analytics.getInstance().onEvent("premium_show_bottom_buy_dialog");
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View mHeader = LayoutInflater.from(this).inflate(2131493152, null);
        itemRecycler = mHeader.findViewById(R.id.on);
        checkBox = mHeader.findViewById(com.facebook.R.id.checkbox);
        buyButton = mHeader.findViewById(2131296540);

        bottomItemAdapter = new PremiumItemAdapter(2131493027, priceItems);
        itemRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        itemRecycler.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(14.0F), false, false));
        itemRecycler.setAdapter(bottomItemAdapter);

        checkBox.setOnClickListener(new DismissDialogClickListener(this, dialog));
        bottomItemAdapter.setOnItemClickListener(new PremiumItemClickListener(this));
        buyButton.setOnClickListener(new PremiumBuyClick(this, dialog));
        dialog.setContentView(mHeader);
        dialog.show();
    }

    /**
     * entry is used only for analytics: this logs "enter_prem" and then, for entry "home",
     * "enter_prem_home". entry is not passed to the started activity.
     */
    @MethodMarker(userDefine = 1)
    public static void startActivity(Context context, String entry)
    {
        Analytics.getInstance().onEvent("enter_prem");
        Analytics.getInstance().onEvent("enter_prem_" + entry);
        Intent intent = new Intent(context, LiLePremiumMember.class);
        context.startActivity(intent);
    }

    public static int getSelectedIndex(LiLePremiumMember member)
    {
        return member.selectedIndex;
    }

    public static List getPriceItems(LiLePremiumMember member)
    {
        return member.priceItems;
    }

    public static PremiumItemAdapter getBottomItemAdapter(LiLePremiumMember member)
    {
        return member.bottomItemAdapter;
    }

    public static void performBuyClick(LiLePremiumMember member)
    {
        member.onBuyClick();
    }

    public static PremiumView getPresenter(LiLePremiumMember member)
    {
        return member.mPresenter;
    }

    /**
     * Stores the index and returns the same value.
     */
    public static int setSelectedIndex(LiLePremiumMember member, int index)
    {
        member.selectedIndex = index;
        return index;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only closes the loading dialog; the error message is not shown.
     */
    @Override
    public void onError(int errorCode, String msg)
    {
        hideLoading2();
    }

    /**
     * Shows the loading dialog first, then asks the presenter for the user info and after that for
     * the premium data.
     */
    public final void loadData()
    {
        showLoading2();
        mPresenter.getMyInfo();
        mPresenter.loadPremiumData();
    }

    /**
     * After a purchase, the user info is requested again.
     */
    @Override
    public void onBuySuccess()
    {
        Analytics.getInstance().onEvent("premium_buy_success");
        ToastUtils.showToast(getString(2131755202));
        mPresenter.getMyInfo();
    }

    /**
     * Posts a DialogDismissTask for this dialog on the activity's handler, set to run 8000 ms (8
     * s) later.
     */
    public void showLoading2()
    {
        DialogFragment dialog = DialogUtils.showLoadingDialog(this, false);
        showDialogDelayed(8000L, dialog);
    }

    @Override
    public void initImmersionBar()
    {
        ImmersionBar.with(this).init();
    }

    /**
     * The window background is set transparent so only the inflated layout is drawn. The dialog is
     * made non-cancelable, so back presses and outside taps do not close it. Its two buttons carry
     * LiLePremiumStoreListener and DismissFinishClickListener, each given the dialog.
     */
    @Override
    public void showRechargeSuccessDialog()
    {
        View dialogView = View.inflate(this, 2131493030, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null)
        {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
        dialog.setCancelable(false);
        TextView message = dialogView.findViewById(2131297285);
        TextView title = dialogView.findViewById(2131297284);
        title.setText(getString(2131755624));
        message.setVisibility(View.GONE);
        dialogView.findViewById(2131297315).setOnClickListener(new LiLePremiumStoreListener(this, dialog));
        dialogView.findViewById(2131296775).setOnClickListener(new DismissFinishClickListener(this, dialog));

    }

    @Override
    public int getLayoutId()
    {
        return 2131493179;
    }

    /**
     * priceItems is refilled in place rather than replaced by a new list. Only the first item is
     * checked, and an empty list leaves nothing checked.
     */
    @Override
    public void showPremiumItems(@NonNull List<PremiumItem> items)
    {
        Analytics.getInstance().onEvent("premium_get_price_success");
        priceItems.clear();
        priceItems.addAll(items);
        if (items.size() > 0)
        {
            priceItems.get(0).isChecked = true;
        }
    }

    /**
     * Uses recyclerView, which is assigned only in initEvents, so initEvents has to have run
     * first. The header and footer are added to the inner adapter before the wrapper is attached,
     * and the footer text gets a MemberActionClickListener.
     */
    @Override
    public void initView(Bundle savedIns)
    {
        mData = new ArrayList<>();
        mAdapter = new PremiumWealAdapter(mData);
        HeaderAdapterWrapper adapterWrapper = new HeaderAdapterWrapper<>(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        View mHeader = LayoutInflater.from(this).inflate(2131493165, null);
        View mFooter = LayoutInflater.from(this).inflate(2131493063, null);
        headerText = mHeader.findViewById(2131296816);
        footerText = mFooter.findViewById(2131297012);
        footerText.setOnClickListener(new MemberActionClickListener(this));
        mAdapter.addHeaderView(mHeader);
        mAdapter.addFooterView(mFooter);
        recyclerView.setAdapter(adapterWrapper);
        new PremiumPresenter(this);
    }

    @Override
    public void initEvents()
    {
        DensityUtils.applyStatusBarPadding(this, findViewById(com.wdullaer.materialdatetimepicker.R.id.showCustom));
        Analytics.getInstance().onEvent("premium_activity_create");
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recyclerView = findViewById(2131297017);
    }

    /**
     * A user whose VIP level is invalid gets a block dialog instead of the purchase sheet, with
     * its own analytics event. Everyone else opens the bottom buy dialog.
     */
    public final void onBuyClick()
    {
        if (UserManager.getManager().isVipLevelInvalid())
        {
            Analytics.getInstance().onEvent("click_to_active_premium_vip");
            DialogUtils.showBlockDialog(this, new PremiumNoopCallback(this));
        } else
        {
            Analytics.getInstance().onEvent("premium_activity_buy");
            showBottomBuyDialog();
        }
    }

    /**
     * A logged-out user triggers no loading; only the header text is hidden.
     */
    @Override
    public void setPresenter(PremiumView presenter)
    {
        this.mPresenter = presenter;
        if (LoginManager.getInstance().isLoggedIn())
        {
            loadData();
        } else
        {
            ViewUtils.setVisibility(headerText, View.GONE);
        }
    }

    /**
     * Looks up the dialog by the activity's local class name as tag and dismisses it if found.
     * Nothing happens when no fragment with that tag is attached.
     */
    public void hideLoading2()
    {
        DialogFragment f = (DialogFragment) getSupportFragmentManager().findFragmentByTag(getLocalClassName());
        if (f != null)
        {
            f.dismiss();
        }
    }

    public void showDialogDelayed(long delayMillis, DialogFragment dialog)
    {
        getHandler().postDelayed(new DialogDismissTask(this, dialog), delayMillis);
    }
}
