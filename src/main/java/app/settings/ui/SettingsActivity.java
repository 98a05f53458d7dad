/*
 * Settings screen that lists options in a RecyclerView and acts on taps by row type. initEvents
 * finds the list and registers an environment change listener, and initView builds the adapter and
 * creates the presenter. The presenter field is filled only by setPresenter, which also starts it.
 * Clearing the cache ends in a presenter logout, while showLoginDialog clears user files and
 * restarts the app.
 */
package app.settings.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.R;
import com.obrirel.telnorix.model.bean.SettingsListBean;
import com.obrirel.telnorix.ui.act.mvpa.settings.setting.SettingLanguageDialog;
import com.obrirel.telnorix.ui.adapter.base.SettingsAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lxj.xpopup.core.BasePopupView;
import com.xiaomai.environmentswitcher.EnvironmentSwitchActivity;
import com.xiaomai.environmentswitcher.EnvironmentSwitcher;

import java.util.List;

import io.reactivex.Observable;

import app.analytics.Analytics;
import app.chat.client.net.rx.RxSchedulers;
import app.session.ui.ToolbarActivity;
import app.ui.about.AboutActivity;
import app.search.ui.mvp.SearchActivity;
import app.telnorix.ui.act.other.FeedbackActivity;
import app.user.manager.UserManager;
import app.ui.util.AppUtils;
import app.ui.util.SpUtils;
import com.lxj.xpopup.XPopup;

public class SettingsActivity extends ToolbarActivity implements SettingsView, BaseQuickAdapter.OnItemClickListener {

    public final String TAG = SettingsActivity.class.getName();
    public SettingsAdapter adapter;
    public RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return 2131493069;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every environment listener, including the one added in initEvents, so none
        // outlives the screen.
        EnvironmentSwitcher.removeAllOnEnvironmentChangeListener();
        presenter.onDestroy();
    }

    @Override
    public void initEvents() {
        setTitle(getResources().getString(2131755575));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mRecyclerView = findViewById(R.id.progress_horizontal);

        EnvironmentSwitcher.addOnEnvironmentChangeListener(new EnvironmentChangeListener(this));
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        adapter = new SettingsAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setListener(new ToggleSettingListener(this));
        // mRecyclerView is assigned in initEvents, so initEvents must run before this method.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // The new presenter is not kept here. The presenter field is set only through
        // setPresenter, and the subscribe calls in onItemClick and showLoginDialog need it.
        new SettingsPresenterImpl(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        SettingsListBean listBean = (SettingsListBean) adapter.getData().get(position);
        int type = listBean.type;
        // Row types: 0 rate, 1 about, 4 language, 6 clear cache and log out, 7 environment switch,
        // 2 search, 3 feedback. Other types are ignored.
        if (type == 0) {
            // Rating needs Play services; without them the Google error dialog is shown instead,
            // and the click is logged either way.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                openMarket(this, getPackageName());
            } else {
                GoogleApiAvailability.getInstance().getErrorDialog(this, 11111, 2040).show();
            }
            Analytics.getInstance().onEvent("appsettings_rateus_click");
        } else if (type == 1) {
            startActivity(new Intent(this, AboutActivity.class));
            Analytics.getInstance().onEvent("appsettings_about_click");
        } else if (type == 4) {
            showLanguageDialog();
        } else if (type == 6) {

            // When the clearing task emits, PresenterLogoutConsumer asks the presenter to log out.
            presenter.subscribe(Observable.create(new ClearCacheTask(this))
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(new PresenterLogoutConsumer(this)));

        } else if (type == 7) {

            EnvironmentSwitchActivity.launch(this);

        }  else if (type == 2) {
            Analytics.getInstance().onEvent("main_enter_search");
            SearchActivity.startActivity(this);
        } else if (type == 3) {
            Analytics.getInstance().onEvent("nav_feedback_click");
            startActivity(new Intent(this, FeedbackActivity.class));
        }
    }

    public final void showLanguageDialog() {
        BasePopupView basePopupView = new SettingLanguageDialog(this);
        XPopup.Builder popupHelper = new XPopup.Builder(this);
        popupHelper.setCancelable(true);
        popupHelper.setCanceledOnTouchOutside(true);
        popupHelper.setPopupView(basePopupView);
        basePopupView.show();
    }

    @Override
    public void showSettings(List<SettingsListBean> beanList) {
        // Appends to the adapter's current rows, so a second call adds the entries again.
        adapter.addData(beanList);
    }

    @Override
    public void setAutoSwitch(boolean isChecked) {
        // Stores the value under is_accept_host_call; setLoading writes the same key.
        SpUtils.putBoolean("is_accept_host_call", isChecked);
    }

    @Override
    public void setLoading(boolean isChecked) {
        SpUtils.putBoolean("is_accept_host_call", isChecked);
    }

    @Override
    public void showLoginDialog() {
        // Logs the user out and resets is_skip, then clears user files and restarts through
        // RestartAppConsumer, which ends this process.
        UserManager.getManager().logout();
        SpUtils.saveBoolean(this, "is_skip", false);

        presenter.subscribe(Observable.create(new ClearUserFilesTask(this))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new RestartAppConsumer(this)));

    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is built in initView, so the check covers a resume before that; the refresh
        // redraws every row.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public SettingsPresenter presenter;

    @Override
    public void setPresenter(SettingsPresenter presenter) {
        this.presenter = presenter;
        // start runs each time a presenter is set.
        presenter.start();
    }

    public static void openMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (AppUtils.isAppInstalled(context, "com.android.vending")) {
            intent.setPackage("com.android.vending");
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static access used by PresenterLogoutConsumer to reach the presenter field.
     */
    public static SettingsPresenter getPresenter(SettingsActivity activity) {
        return activity.presenter;
    }

}
