/*
 * Base activity that wraps its context, applies the locale before creation, records
 * push-notification opens, and listens on the default EventBus from onCreate until onDestroy. Bus
 * events drive session teardown. A MessageEvent shows a forced-offline dialog on the main screen
 * and finishes other screens. A BaseMessage on the main screen logs out, runs FirebaseCleanupTask
 * through an Rx chain, and then shows a single session-expired dialog whose button opens login.
 */
package app.session.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.login.login.TelnorixLogin;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvp.main.home.comments.TelnorixCommentsDialog;
import com.obrirel.telnorix.ui.act.other.TelnorixSplash;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;

import app.util.log.Logger;
import app.account.AccountManager2;
import app.analytics.Analytics;
import app.ui.helper.LocaleUtil;
import app.ui.widget.DialogHelper;
import app.event.detail.MessageDetail;
import app.event.detail.MessageEvent;
import app.chat.model.BaseMessage;
import app.user.manager.UserManager;

@SuppressLint("Registered")
public class SessionActivity extends AppCompatActivity {
    /**
     * Created on demand by getHandler; onDestroy drops its pending work and nulls it, so a later
     * getHandler call builds a new one.
     */
    public Handler mHandler;
    /**
     * Keeps showSessionDialog from stacking dialogs; SessionDialogClickListener clears it when the
     * button is pressed.
     */
    public boolean sessionDialogShown = false;

    @Override
    public void attachBaseContext(Context newBase) {
        // Routes system-service lookups through SessionContextWrapper, which serves the audio
        // service from the application context.
        super.attachBaseContext(new SessionContextWrapper(this, newBase));
    }

    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(getMainLooper());
        }
        return mHandler;
    }

    public final void logout() {
        startActivity(new Intent(this, TelnorixLogin.class));
        finish();
        Logger.info("start login");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0 and skips the event; both branches log the same name, e.g.
            // code 1003 in TelnorixMain gives push_1003_TelnorixMain.
            int notifyCode = intent.getIntExtra("notifiId", 0);
            if (notifyCode > 0) {
                // 通知来源打开渠道
                if (notifyCode == 1003) {
                    Analytics.getInstance().onEvent("push_" + notifyCode + "_" + getClass().getSimpleName());
                } else {
                    Analytics.getInstance().onEvent("push_" + notifyCode + "_" + getClass().getSimpleName());
                }
            }
        }

        // Called before super.onCreate, so whatever it changes is in place when the superclass
        // sets up the activity.
        LocaleUtil.apply(false, this);
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; each live instance of any subclass receives the
        // subscriber methods below on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        //账号强制下线
        if (SessionActivity.this instanceof TelnorixMain) {
            showForcedOfflineDialog(event.msg);
        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(String event) {
        // Any String posted on the bus reaches this method; only one equal to the offline-clients
        // resource text closes the activity.
        if (TextUtils.equals(event, getString(R.string.app_other_clients_offline))) {
            finish();
        }
    }

    public final void showForcedOfflineDialog(String msg) {
        Analytics.getInstance().onEvent("main_foreced_offline");
        try {
            // Pressing OK logs the user out and closes the screen; if showing the dialog throws,
            // the screen closes without that logout call.
            DialogHelper.showDefaultButtonDialog(this, new DialogInterface.OnClickListener[]{(dialog, which) -> {
                        UserManager.getManager().logout();
                        finish();
                    }},
                    new String[]{getResources().getString(android.R.string.ok)},
                    "", msg);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    public final void showSessionDialog() {
        try {
            // The flag is set before the dialog is shown, so a second session error while it is up
            // returns here.
            if (sessionDialogShown) {
                return;
            }

            Logger.debug("show session dialog");
            sessionDialogShown = true;
            DialogHelper.showDefaultButtonDialog(this,
                    new DialogInterface.OnClickListener[]{
                            new SessionDialogClickListener(SessionActivity.this)
                    },
                    new String[]{getResources().getString(android.R.string.ok)},
                    getString(R.string.title_notification),
                    getString(R.string.app_session_expired));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseMessage message) {
        Logger.debug("session error");
        // Logout calls run on the main thread, then FirebaseCleanupTask is composed with
        // RxSchedulers.io() and ShowSessionDialogCallback shows the dialog when it emits. Splash
        // and login screens ignore the event; other screens finish.
        if (this instanceof TelnorixMain) {
            AccountManager2.getInstance().logout();
            UserManager.getManager().logout();
            Observable.create(new FirebaseCleanupTask(this)).compose(app.chat.client.net.rx.RxSchedulers.io())
                    .subscribe(new ShowSessionDialogCallback(this));
        } else if (!(this instanceof TelnorixSplash) && !(this instanceof TelnorixLogin)) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageDetail event) {
        // The comments dialog opens only when the event carries a message with a non-empty cid.
        if (event.getMsg() != null && !TextUtils.isEmpty(event.getMsg().cid)) {
            TelnorixCommentsDialog.show(SessionActivity.this, event.getMsg(), event.getEvaluateConfig(), event.getUserInfo(), event.getCode());
        }
    }
}
