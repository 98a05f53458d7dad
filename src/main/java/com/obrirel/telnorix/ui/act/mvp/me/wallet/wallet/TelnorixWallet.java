/*
 * Wallet screen that shows a gold balance header above a three-column grid of gift packs, with a
 * menu entry leading to the money detail list. Once the presenter is set, it handles any payment
 * result in the launch intent, then fetches personal info and the gift list. Intents arriving
 * later through onNewIntent go to the same handler. The balance is refreshed from UserManager on
 * resume, from personal info, and from showGold after a payment. The last two also post an
 * UpdateMoneyEvent on the default EventBus.
 */
package com.obrirel.telnorix.ui.act.mvp.me.wallet.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.GiftSystemResponse;
import com.obrirel.telnorix.model.response.PersonalInfoResponse;
import com.obrirel.telnorix.ui.act.mvp.me.wallet.TelnorixMoneyDetail;
import com.obrirel.telnorix.ui.adapter.main.GiftPackAdapter;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

import app.analytics.Analytics;
import app.user.manager.UserManager;
import app.event2.UpdateMoneyEvent;
import app.ui.adapter.widget.HeaderAdapterWrapper;
import app.session.ui.ToolbarActivity;
import app.wallet.presenter.WalletOrderClickListener;
import app.wallet.presenter.WalletPresenter;
import app.wallet.presenter.WalletPresenterImpl;
import app.wallet.presenter.WalletStoreClickListener;
import app.wallet.presenter.WalletView;
import app.ui.util.ViewUtils;
import app.ui.util.DensityUtils;
import app.ui.helper2.PrefsUtil;
import app.ui.helper2.Toaster;
import app.ui.decoration.SpaceItemDecoration;

public class TelnorixWallet extends ToolbarActivity implements WalletView {

    /**
     * After initEvents this points at the tv_gold view inside the grid header, and every balance
     * update writes to it.
     */
    public TextView goldText;
    public DialogFragment loading;
    public WalletPresenter mPresenter;
    public GiftPackAdapter giftAdapter;

    @Override
    public int getLayoutId() {
        return 2131493200;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131558405, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter is told to clean up when the screen is destroyed.
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        if (!TextUtils.isEmpty(msg)) {
            Toaster.showToast(msg);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mPresenter != null) {
            // A payment result delivered to an existing instance arrives here rather than through
            // getIntent. It therefore gets the same handling that setPresenter gives the launch
            // intent.
            mPresenter.handlePayResult(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The money detail item opens TelnorixMoneyDetail and consumes the click.
        if (id == R.id.action_money_detail) {
            startActivity(new Intent(this, TelnorixMoneyDetail.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Analytics.getInstance().onEvent("wallet_enter");
        new WalletPresenterImpl(this);
    }

    @Override
    public void initEvents() {
        DensityUtils.fitStatusBar(this, findViewById(R.id.toolbar));
        setTitle(getString(2131755367));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        goldText = findViewById(R.id.tv_gold);
        // The header is inflated with no parent. It carries the balance, the banner group made
        // visible here, and the store and missed-order entries.
        View headerView = LayoutInflater.from(this).inflate(2131493148, null);
        ViewUtils.setVisibility(headerView.findViewById(R.id.group_bannar), View.VISIBLE);
        // Reassigning goldText makes the header's tv_gold the view that later balance updates
        // write to.
        goldText = headerView.findViewById(R.id.tv_gold);

        View store = headerView.findViewById(R.id.buy_store);
        View order = headerView.findViewById(R.id.miss_order);

        RecyclerView giftList = findViewById(R.id.recycler_view);
        // Gifts are laid out three per row, with 8dp of spacing converted to pixels.
        giftList.setLayoutManager(new GridLayoutManager(this, 3));
        giftList.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(8.0F)));
        giftAdapter = new GiftPackAdapter();
        HeaderAdapterWrapper adapterWrapper = new HeaderAdapterWrapper(giftAdapter);

        // The header is added to giftAdapter, while the RecyclerView is given the wrapper around
        // it.
        giftAdapter.addHeaderView(headerView);
        giftList.setAdapter(adapterWrapper);

        ViewUtils.setOnClick(store, new WalletStoreClickListener(this));
        ViewUtils.setOnClick(order, new WalletOrderClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the balance cached in UserManager each time the screen returns to the foreground.
        ViewUtils.setText(goldText, String.valueOf(UserManager.getManager().getGold()));
    }

    @Override
    public void showGold(int gold) {
        // After a successful payment the first-recharge flag is cleared and the new gold is
        // cached. The gold is then broadcast with the same first argument, 2, that
        // showPersonalInfo uses.
        UserManager.getManager().setFirstRecharge(false);
        UserManager.getManager().setGold(gold);
        EventBus.getDefault().post(new UpdateMoneyEvent(2, gold));
        Analytics.getInstance().onEvent("paypal_pay_success");
        String currency = PrefsUtil.getString("currency", null);
        String price = PrefsUtil.getString("default_price", null);
        // The purchase is tracked only when both the stored currency and the default price exist.
        if (currency != null && price != null) {
            Analytics.trackPurchase(this, false, currency, price);
        }
        Toaster.showToastRes(2131755750);
        int showBind = PrefsUtil.getInt("is_show_bind_dialog", 0);
        // The bind-dialog flag moves from 0 to 1 once; any other stored value is left as it is.
        if (showBind == 0) {
            PrefsUtil.putInt("is_show_bind_dialog", 1);
        }
    }

    @Override
    public void showGifts(GiftSystemResponse response) {
        // An empty list shows the empty view and leaves the grid's previous data in place.
        // Otherwise the grid data is replaced.
        if (response.list.isEmpty()) {
            ViewUtils.setVisibility(findViewById(R.id.gift_empty), View.VISIBLE);
        } else {
            ViewUtils.setVisibility(findViewById(R.id.gift_empty), View.GONE);
            if (giftAdapter != null) {
                giftAdapter.setNewData(response.list);
            }
        }
    }

    @Override
    public void showPersonalInfo(PersonalInfoResponse response) {
        hideLoading();
        // Server-reported gold is shown and broadcast but, unlike in showGold, not written to
        // UserManager.
        ViewUtils.setText(goldText, String.valueOf(response.gold));
        EventBus.getDefault().post(new UpdateMoneyEvent(2, response.gold));
    }

    @Override
    public void hideLoading() {
        // Dismisses only when a dialog is held in loading.
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    public void setPresenter(WalletPresenter presenter) {
        mPresenter = presenter;
        // Assigning the presenter also starts the loading work in this order: the launch intent's
        // payment result, personal info, then the gift list.
        if (mPresenter != null) {
            mPresenter.handlePayResult(getIntent());
            mPresenter.getMyInfo();
            mPresenter.loadGifts();
        }
    }
}
