/*
 * Shows the coin balance and a grid of gift packs, and reports recharge results. initView creates
 * the presenter, which calls setPresenter. That method hands the presenter the launching intent
 * and requests the profile and gift packs, and later intents arrive through onNewIntent. Replies
 * come back through showPersonalInfo, showGiftSystem, showGoldAdded and onError, which update the
 * balance text, the grid or the user's stored gold. The toolbar menu opens the money detail
 * screen.
 */
package app.me.wallet;

import android.annotation.SuppressLint;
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

import com.facebook.R;
import com.obrirel.telnorix.model.GiftSystemResponse;
import com.obrirel.telnorix.model.response.PersonalInfoResponse;
import com.obrirel.telnorix.ui.adapter.main.GiftPackAdapter;

import org.greenrobot.eventbus.EventBus;

import app.analytics.Analytics;
import app.event2.UpdateMoneyEvent;
import app.session.ui.ToolbarActivity;
import app.ui.adapter.widget.HeaderAdapterWrapper;
import app.ui.decoration.SpaceItemDecoration;
import app.ui.util.DensityUtils;
import app.ui.util.SpUtils;
import app.ui.util.ToastUtils;
import app.ui.util.ViewUtils;
import app.user.manager.UserManager;

public class RechargeActivity extends ToolbarActivity
        implements PersonalInfoView {


    /**
     * Set only through setPresenter, and null-checked at each use.
     */
    public WalletPresenter2 mPresenter;
    public DialogFragment loading;

    public GiftPackAdapter giftAdapter;
    public TextView goldView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Analytics.getInstance().onEvent("wallet_enter");
        new WalletPresenter(this);
    }

    @Override
    public void initEvents() {
        setTitle(getString(R.string.recharge));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        goldView = findViewById(R.id.tv_recharge_amount);

        // Inflated without a parent so it can be attached as the adapter's header row.
        @SuppressLint("InflateParams")
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_recharge_header, null);
        View helpLink = headerView.findViewById(2131296657);
        ViewUtils.setVisibility(helpLink, View.VISIBLE);
        // The balance text inside the header is the one later updated by onResume and
        // showPersonalInfo.
        goldView = headerView.findViewById(R.id.tv_recharge_amount);

        View popularSpecial = headerView.findViewById(R.id.ic_money_popular_special);
        View seven = headerView.findViewById(R.id.ic_money_seven);
        RecyclerView popularAdapter = findViewById(R.id.progress_horizontal);
        // Three columns, with 8 dp of spacing between cells.
        popularAdapter.setLayoutManager(new GridLayoutManager(this, 3));
        popularAdapter.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(8.0F)));

        giftAdapter = new GiftPackAdapter();
        // The pack adapter holds the header, and the wrapper around it is what the RecyclerView
        // displays.
        HeaderAdapterWrapper giftAdapterWrapper = new HeaderAdapterWrapper<>(giftAdapter);
        giftAdapter.addHeaderView(headerView);
        popularAdapter.setAdapter(giftAdapterWrapper);

        ViewUtils.setOnClick(popularSpecial, new StoreClickListener(this));
        ViewUtils.setOnClick(seven, new WithdrawClickListener(this));
    }

    @Override
    public void onError(String errorMessage) {
        hideLoading();
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtils.showMessage(errorMessage);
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
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mPresenter != null) {
            mPresenter.handleNewIntent(intent);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_menu_money, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the detail action is handled here; other items go to the superclass.
        if (item.getItemId() == R.id.action_image) {
            startActivity(new Intent(this, MoneyDetailActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(WalletPresenter2 presenter) {
        mPresenter = presenter;
        if (mPresenter != null) {
            // The launching intent is handled before the profile and pack requests go out.
            mPresenter.handleNewIntent(getIntent());
            mPresenter.getMyInfo();
            mPresenter.loadGiftPacks();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shows the locally stored gold right away; showPersonalInfo overwrites it once the server
        // reply arrives.
        ViewUtils.setText(goldView, String.valueOf(UserManager.getManager().getGold()));
    }

    @Override
    public void showPersonalInfo(PersonalInfoResponse user) {
        hideLoading();
        ViewUtils.setText(goldView, String.valueOf(user.gold));

        // Other screens that show a balance receive the new value through the event bus.
        EventBus.getDefault().post(new UpdateMoneyEvent(2, user.gold));
    }


    @Override
    public void showGoldAdded(int gold) {
        // The local user record is updated first, so the next onResume shows the new total.
        UserManager.getManager().setFirstRecharge(false);
        UserManager.getManager().setGold(gold);

        EventBus.getDefault().post(new UpdateMoneyEvent(2, gold));

        Analytics.getInstance().onEvent("paypal_pay_success");
        String currency = SpUtils.getString("currency", null);
        String default_price = SpUtils.getString("default_price", null);
        // Purchase tracking runs only when both the currency and the default price have been
        // stored; otherwise only the success event and the toast happen.
        if (currency != null && default_price != null) {
            Analytics.trackPurchase(this, false, currency, default_price);
        }
        ToastUtils.showMessage(R.string.buy_details_diamond_cake_pay_seccess);

        int isShowBindDialog = SpUtils.getInt("is_show_bind_dialog", 0);
        if (isShowBindDialog == 0) {

            SpUtils.putInt("is_show_bind_dialog", 1);

        }
    }


    @Override
    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }



    @Override
    public void showGiftSystem(GiftSystemResponse giftSystem) {
        // An empty pack list leaves the grid untouched and shows recharge_list. Otherwise
        // recharge_list is hidden and the packs replace the adapter's data.
        if (giftSystem.list.isEmpty()) {
            ViewUtils.setVisibility(findViewById(R.id.recharge_list), View.VISIBLE);

        } else {
            ViewUtils.setVisibility(findViewById(R.id.recharge_list), View.GONE);
            if (giftAdapter != null) {
                giftAdapter.setNewData(giftSystem.list);
            }

        }
    }


}
