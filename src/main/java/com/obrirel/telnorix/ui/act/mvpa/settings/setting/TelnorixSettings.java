/*
 * Shows the settings list and acts on each row by its type: rating in the store, the about screen,
 * language choice, clearing the cache, switching environments, user search and feedback. initView
 * creates the adapter and a SettingsPresenter. setPresenter stores the presenter and loads the
 * settings at once; they come back through addSettings and are appended to the adapter. Row clicks
 * pass through onItemClick and the throttle in guardItemClick before handleItemClick dispatches
 * them. The presenter also holds the disposables of the background tasks started here and is
 * released in onDestroy, together with every environment change listener.
 */
package com.obrirel.telnorix.ui.act.mvpa.settings.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.bean.SettingsListBean;
import com.obrirel.telnorix.ui.act.mvpa.settings.search.TelnorixSearch;
import com.obrirel.telnorix.ui.act.other.TelnorixFeedback;
import com.obrirel.telnorix.ui.adapter.base.SettingsAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.gyf.immersionbar.ImmersionBar;
import com.xiaomai.environmentswitcher.EnvironmentSwitchActivity;
import com.xiaomai.environmentswitcher.EnvironmentSwitcher;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import io.reactivex.Observable;
import com.lxj.xpopup.XPopup;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.rx.scheduler.SchedulerProvider;
import app.core.module.ui.mvp.settings.page.presenter.RestartAppConsumer;
import app.core.module.ui.mvp.settings.page.presenter.ClearCacheTask;
import app.core.module.ui.mvp.settings.page.presenter.DeleteLocalFilesTask;
import app.core.module.ui.mvp.settings.page.presenter.EnvironmentSwitchListener;
import app.core.module.ui.mvp.settings.page.presenter.LogoutConsumer;
import app.core.module.ui.mvp.settings.page.presenter.PermissionRejectedHandler;
import app.core.module.ui.mvp.settings.page.presenter.SettingsPresenter;
import app.core.module.ui.mvp.settings.page.presenter.SettingsPresenterInterface;
import app.core.module.ui.mvp.settings.page.presenter.ApiService;
import app.session.ui.ToolbarActivity;
import app.user.manager.UserManager;
import app.ui.helper2.AppStoreOpener;
import app.ui.helper2.PrefsUtil;
import app.util.log.Logger;

public class TelnorixSettings extends ToolbarActivity implements BaseQuickAdapter.OnItemClickListener,
        ApiService {

    /**
     * Built once in the static initializer; it describes onItemClick, which guardItemClick reads
     * the SingleClick annotation from.
     */
    public static JoinPoint.StaticPart onItemClickStaticPart;

    public final String TAG = TelnorixSettings.class.getName();

    public RecyclerView mRecyclerView;

    public SettingsAdapter adapter;
    public SettingsPresenterInterface presenter;

    static {
        initStaticParts();
    }

    public static void initStaticParts() {
        Factory factory = new Factory("TelnorixSettings.java", TelnorixSettings.class);
        onItemClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                        "com.obrirel.telnorix.ui.act.mvpa.settings.setting.TelnorixSettings",
                        "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                        "void"), 187);
    }

    @Override
    public int getLayoutId() {
        return 2131493082;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(2131099699)
                .init();
    }

    @Override
    public void initEvents() {
        setTitle(getResources().getString(2131755628));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mRecyclerView = findViewById(R.id.recycler_view);
        // The listener added here is removed in onDestroy, which clears every environment change
        // listener, not only this one.
        EnvironmentSwitcher.addOnEnvironmentChangeListener(new EnvironmentSwitchListener(this));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        adapter = new SettingsAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setListener(new PermissionRejectedHandler(this));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // addSettings writes straight into the adapter, so the adapter must exist before the
        // presenter loads any settings.
        new SettingsPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EnvironmentSwitcher.removeAllOnEnvironmentChangeListener();
        // presenter is used without a null check, so setPresenter must have run before the screen
        // is destroyed.
        presenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Rows are rebound each time the screen resumes; the null check covers a resume before
            // initView has created the adapter.
            adapter.notifyDataSetChanged();
        }
    }

    public static SettingsPresenterInterface getPresenter(TelnorixSettings settings) {
        return settings.presenter;
    }

    @Override
    public void setPresenter(SettingsPresenterInterface presenter) {
        this.presenter = presenter;
        // Settings are requested as soon as the presenter is stored, and the rows arrive through
        // addSettings.
        this.presenter.loadSettings();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is boxed so that the join point carries all three arguments of onItemClick.
        JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this,
                new Object[]{adapter, view, Conversions.intObject(position)});
        guardItemClick(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    public final void showLanguageDialog() {
        SettingLanguageDialog mLanguageDialog = new SettingLanguageDialog(this);
        XPopup.Builder builder = new XPopup.Builder(this);
        // The same true value is passed to both builder settings before the dialog is handed to
        // the builder and shown.
        Boolean enabled = true;
        builder.ᜫ(enabled);
        builder.ଦ(enabled);
        builder.㣛(mLanguageDialog);
        mLanguageDialog.show();
    }

    public static void openMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The intent is pinned to the Play Store app only when it is installed; otherwise any app
        // handling market links may open it, and with none the ActivityNotFoundException is caught
        // and only printed.
        if (AppStoreOpener.isPackageInstalled(context, "com.android.vending")) {
            intent.setPackage("com.android.vending");
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void syncAcceptHostCall(boolean isAcceptCall) {
        PrefsUtil.putBoolean("is_accept_host_call", isAcceptCall);
    }

    /**
     * Writes the same preference key as syncAcceptHostCall, with the given value.
     */
    @Override
    public void saveAcceptHostCall(boolean isAcceptCall) {
        PrefsUtil.putBoolean("is_accept_host_call", isAcceptCall);
    }

    @Override
    public void logout2() {
        // The user is logged out and the skip flag reset before local files are deleted. The
        // deletion runs on the io scheduler and ends in RestartAppConsumer.
        UserManager.getManager().logout();
        PrefsUtil.putBoolean(TelnorixSettings.this, "is_skip", false);
        presenter.addDisposable(Observable.create(new DeleteLocalFilesTask(this))
                .compose(SchedulerProvider.io())
                .subscribe(new RestartAppConsumer(this)));
    }

    @Override
    public void addSettings(List<SettingsListBean> dataList) {
        // Settings are appended, so each load adds rows after the existing ones rather than
        // replacing them.
        adapter.addData(dataList);
    }

    // Dispatches by the item type of the clicked SettingsListBean.
    public static final void handleItemClick(TelnorixSettings telnorixSettings, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        // The type comes from the bean at the clicked position, and types not handled below, such
        // as 5, do nothing.
        int type = ((SettingsListBean) adapter.getData().get(position)).type;
        if (type == 0) {
            // The store listing opens only when Google Play services report SUCCESS; otherwise the
            // error dialog from GoogleApiAvailability is shown, and the event is logged in both
            // cases.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(telnorixSettings) == ConnectionResult.SUCCESS) {
                openMarket(telnorixSettings, telnorixSettings.getPackageName());
            } else {
                GoogleApiAvailability.getInstance().getErrorDialog(telnorixSettings, 11111, 2040).show();
            }
            Analytics.getInstance().onEvent("appsettings_rateus_click");
        } else if (type == 1) {
            telnorixSettings.startActivity(new Intent(telnorixSettings, TelnorixAbout.class));
            Analytics.getInstance().onEvent("appsettings_about_click");
        } else if (type == 4) {
            telnorixSettings.showLanguageDialog();
        } else if (type == 6) {
            // The cache is cleared on the io scheduler, off the main thread. LogoutConsumer
            // receives the outcome and logs out.
            telnorixSettings.presenter.addDisposable(Observable.create(new ClearCacheTask(telnorixSettings))
                    .compose(SchedulerProvider.io())
                    .subscribe(new LogoutConsumer(telnorixSettings)));
        } else if (type == 7) {
            EnvironmentSwitchActivity.launch(telnorixSettings);
        } else if (type == 2) {
            // Search and feedback log their event before starting the screen, while rate us and
            // about log after.
            Analytics.getInstance().onEvent("main_enter_search");
            TelnorixSearch.startActivity(telnorixSettings);
        } else if (type == 3) {
            Analytics.getInstance().onEvent("nav_feedback_click");
            telnorixSettings.startActivity(new Intent(telnorixSettings, TelnorixFeedback.class));
        }

    }

    // Drops clicks that follow the previous one within a second, unless the method is marked as excepted.
    public static final void guardItemClick(TelnorixSettings telnorixSettings, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect turned off, every row click goes straight to handleItemClick.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            handleItemClick(telnorixSettings, adapter, view, position, proceedingJoinPoint);
            return;
        }
        // proceeded keeps the catch block from running handleItemClick a second time when the
        // failure came from inside the first run.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // A click method carrying the SingleClick annotation skips the one-second check.
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    handleItemClick(telnorixSettings, adapter, view, position, proceedingJoinPoint);
                    return;
                }
            }
            // A click 999 ms after the last one is dropped, while one at 1000 ms or later runs and
            // becomes the new mark.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleItemClick(telnorixSettings, adapter, view, position, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                handleItemClick(telnorixSettings, adapter, view, position, proceedingJoinPoint);
            }
        }
    }
}
