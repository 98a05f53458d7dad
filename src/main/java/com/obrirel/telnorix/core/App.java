/*
 * Sets up the app's process: in the main process only, it starts crash reporting, key-value
 * storage, logging, the database, analytics and messaging listeners, then registers itself on the
 * default EventBus. EventBus handlers on the main thread turn incoming events into bottom popups,
 * dialogs or system pushes, and they need currentActivity to inflate views or host dialogs. Static
 * helpers that take an App read and change currentActivity, activityCount and foreground, and
 * onForegroundChanged reacts to foreground switches. Each popup's five-second timer lives in the
 * shared disposables container until it finishes. A call message held as pendingCallMsg is
 * replayed when the app returns to the foreground, if it is still recent.
 */
package com.obrirel.telnorix.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDexApplication;
import androidx.work.Configuration;

import cn.hadcn.keyboard.ChatKeyboardLayout;

import com.android.installreferrer.api.InstallReferrerClient;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage;
import com.obrirel.telnorix.ui.act.mvp.me.record.record.TelnorixVideoRecord;
import com.obrirel.telnorix.ui.act.mvpa.video.other.waiting.TelnorixCallingWait;
import com.google.firebase.FirebaseApp;
import com.stringcare.library.SC;
import com.tencent.mars.xlog.Log;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.zego.ve.MainLooperHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.fabric.sdk.android.Fabric;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import app.account.AccountManager2;
import app.user.manager.UserManager;
import app.data.AppDatabase;
import app.ui.listener.ActivityLifecycleTracker;
import app.ui.listener.AsyncTaskThreadFactory;
import app.ui.listener.CloseDialogListener;
import app.ui.listener.DismissDialogListener;
import app.ui.listener.DismissPopupAction;
import app.ui.listener.DismissPopupHandler;
import app.ui.listener.InstallReferrerCallback;
import app.ui.listener.LoginClickListener;
import app.ui.listener.OpenStoreListener;
import app.ui.listener.PopupChatClickListener;
import app.ui.listener.PopupMessageClickListener;
import app.ui.listener.RunInitTask;
import app.module.im.net.message.ChatMsgType;
import app.event.UpdateAppMessage;
import app.event2.IdleEvent;
import app.event.detail.GiftPushState;
import app.event.detail.MessageWrapperEvent;
import app.event.detail.TypeHolder;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.chat.model.CodeMessage;
import app.notify.PushSender;
import app.chat.base.router.ConnectListener;
import app.chat.base.router.MessageRouter;
import app.chat.base.router.PushListener;
import app.ui.util.ViewUtils;
import app.ui.helper2.DeviceInfo;
import app.ui.helper2.MainProcessChecker;
import app.ui.helper2.PrefsUtil;
import app.ui.helper2.TimerObservables;
import app.ui.helper.DrawableTextHelper;
import app.ui.helper.ExploreStats;
import app.ui.helper.LocaleUtil;
import app.chat.base.util.misc.TimeFormatter;
import app.ui.widget.DialogHelper;
import app.util.log.Logger;
import app.tools.log.impl.AppLog;
import app.tools.log.impl.LogHelper;

public class App extends MultiDexApplication implements Configuration.Provider {
    /**
     * Assigned in onCreate before initSdks runs, so getInstance returns null only before onCreate.
     */
    public static App context;
    /**
     * Wall-clock milliseconds of the latest switch to the foreground; onForegroundChanged sets it.
     */
    public long startTime;
    public AppCompatActivity currentActivity;
    /**
     * Consumed and cleared by onForegroundChanged on the next switch to the foreground.
     */
    public VChatMsg pendingCallMsg;
    /**
     * Changed in the shown code only through incrementActivityCount and decrementActivityCount.
     */
    public int activityCount = 0;
    public boolean foreground;

    public Map<String, Long> eventTimes = new HashMap<>();
    /**
     * Holds the popup dismiss timers; each timer removes itself from here in doFinally.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public static App getInstance() {
        return context;
    }

    /**
     * 获取自定义的user_agent
     */
    public static String getUserAgent() {
        // The version text is appended to the resource string directly, with no separator.
        return getInstance().getString(R.string.user_agent) + "1.0.3";
    }

    public final void getReferrer() {
        // A non-empty stored "referrer" means the lookup already happened, so no connection is
        // opened.
        String mReferrer = PrefsUtil.getString("referrer", "");
        if (!TextUtils.isEmpty(mReferrer)) {
            return;
        }

        InstallReferrerClient client = InstallReferrerClient.newBuilder(this).build();
        // The callback receives both this app and the client it was built for.
        client.startConnection(new InstallReferrerCallback(this, client));
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * WorkManager's own initializer is not declared here, so WorkManager starts on first use with
     * this configuration (for the purchase re-verification worker). The app runs in one process,
     * named after its package: WorkManager schedules work only in that process.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setDefaultProcessName(getPackageName()).build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initSdks so code reached during initialization can call getInstance.
        context = this;
        initSdks();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeMessage codeMessage) {
        // Logs the stored state and the new value before the stored state is replaced.
        Logger.info(String.format(Locale.ENGLISH, "scene receive %d => %d",
                UserManager.getManager().getConnectState(), codeMessage.value));

        // Order matters: onSceneChanged must receive the old state, which setConnectState
        // overwrites on the next line.
        AccountManager2.getInstance().onSceneChanged(
                UserManager.getManager().getConnectState(),
                codeMessage.value);

        UserManager.getManager().setConnectState(codeMessage.value);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        Glide.get(this).clearMemory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageWrapperEvent chatMsgEvent) {

        // Only thanks messages produce a popup; every other chat message type is ignored here.
        if (chatMsgEvent.message.msgContentType != ChatMsgType.MsgType.THANKS_MSG.getValue()) {
            return;
        }

        // Inflated with the current activity as the context and no parent view.
        View layout = LayoutInflater.from(currentActivity).inflate(R.layout.dialog_popup_message, null);
        TextView title = layout.findViewById(com.facebook.R.id.title);
        ImageView avatarView = layout.findViewById(R.id.avatarView);
        TextView msgContent = layout.findViewById(R.id.msgContent);
        TextView timestamp = layout.findViewById(R.id.timestamp);
        ViewUtils.setText(title, chatMsgEvent.message.name);
        ViewUtils.setText(msgContent, chatMsgEvent.message.msg);
        ViewUtils.setText(timestamp, TimeFormatter.formatTime(chatMsgEvent.message.timestamp));

        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageRequest.Builder requestBuilder = new ImageRequest.Builder();
        requestBuilder.url(chatMsgEvent.message.head);
        requestBuilder.centerCrop();
        requestBuilder.placeholderId(R.drawable.ic_user_default);
        requestBuilder.imageView(avatarView);
        imageLoader.load(this, requestBuilder.build());

        PopupWindow popupWindow = DialogHelper.showPopupAtBottom(layout);

        ViewUtils.setOnClickListener(layout, new PopupMessageClickListener(this, popupWindow, chatMsgEvent));

        // The one-element array lets the doFinally lambda refer to the Disposable, which only
        // exists once subscribe returns. Because delete only removes it, a completed timer leaves
        // the container without being disposed a second time.
        final Disposable[] timer = new Disposable[1];
        // After 5000 ms the timer emits to DismissPopupHandler, which is given the popup.
        timer[0] = TimerObservables.timerMillis(5000)
                .doFinally(() -> disposables.delete(timer[0]))
                .subscribe(new DismissPopupHandler(this, popupWindow));
        disposables.add(timer[0]);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUpdateMoney(UpdateAppMessage message) {
        // With no tracked activity, the update message is dropped.
        if (currentActivity != null)
            DialogHelper.showUpdateDialog(currentActivity, message);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // Same process check as initSdks, so the app unregisters only where it registered.
        if (!MainProcessChecker.isMainProcess(this)) {
            return;
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Passes the system's trim level to Glide unchanged.
        Glide.get(this).trimMemory(level);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGiftMessage(GiftPushState event) {
        // Only status 0 gifts addressed to the logged-in user are handled.
        if (event.status != 0 || !TextUtils.equals(event.model.receiveId, UserManager.getManager().getUserId())) {
            return;
        }
        if (foreground) {
            // initSdks resets this key to null at startup, so the comparison below is against null
            // until something stores a chat id.
            String currentChat = PrefsUtil.getString("current_chat_aid", null);
            // No popup when the sender's chat is the one recorded as open.
            if (!TextUtils.equals(currentChat, event.model.sendId)) {
                View layout = LayoutInflater.from(currentActivity).inflate(R.layout.dialog_popup_message, null);
                TextView title = layout.findViewById(com.facebook.R.id.title);
                ImageView avatarView = layout.findViewById(R.id.avatarView);
                TextView msgContent = layout.findViewById(R.id.msgContent);
                // Unlike the thanks popup, the text gets a heart drawable and the timestamp uses
                // formatDateTime.
                DrawableTextHelper.setDrawableEnd(msgContent, R.drawable.ic_heart_light_red_24dp);
                TextView timestamp = layout.findViewById(R.id.timestamp);
                ViewUtils.setText(title, event.model.sendName);
                ViewUtils.setText(msgContent, getString(R.string.msg_new_gift));
                ViewUtils.setText(timestamp, TimeFormatter.formatDateTime(event.model.timestamp));

                ImageLoader imageLoader = ImageLoader.getInstance();
                ImageRequest.Builder requestBuilder = new ImageRequest.Builder();
                requestBuilder.url(event.model.head);
                requestBuilder.centerCrop();
                requestBuilder.placeholderId(R.drawable.ic_user_default);
                requestBuilder.imageView(avatarView);
                imageLoader.load(this, requestBuilder.build());

                PopupWindow popupWindow = DialogHelper.showPopupAtBottom(layout);
                ViewUtils.setOnClickListener(layout, new PopupChatClickListener(this, popupWindow, event));

                final Disposable[] timer = new Disposable[1];
                timer[0] = TimerObservables.timerMillis(5000)
                        .doFinally(() -> disposables.delete(timer[0]))
                        .subscribe(new DismissPopupAction(this, popupWindow));
                disposables.add(timer[0]);
            }
        } else {
            // In the background the gift goes to PushSender instead of a popup.
            PushSender.sendGiftPush(this, event.model, 1010);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSysEvent(TypeHolder event) {
        // The VIP dialog is shown directly only over TelnorixMain; otherwise the type is stored in
        // prefs under "pfs_vip_dialog_key".
        if (currentActivity instanceof TelnorixMain) {
            DialogHelper.showVipDialog(currentActivity, event.getType());
        } else {
            PrefsUtil.putInt("pfs_vip_dialog_key", event.getType());
        }
    }

    public final void initFacebookSdk() {
        // Core size is cpuCount − 1, capped at 4 and raised to at least 2; max is cpuCount × 2 +
        // 1. With 8 CPUs: core 4, max 17. With 2 CPUs: min(1, 4) = 1, raised to 2, max 5.
        int cpuCount = Runtime.getRuntime().availableProcessors();
        int nThreads = Math.min(cpuCount - 1, 4);
        nThreads = Math.max(2, nThreads);
        // Bounded at 128 queued tasks; when it is full, DiscardOldestPolicy drops the oldest
        // waiting task to admit the new one.
        BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>(128);
        AsyncTaskThreadFactory threadFactory = new AsyncTaskThreadFactory(this);
        ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(nThreads, cpuCount * 2 + 1, 30,
                TimeUnit.SECONDS, taskQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
        // Core threads also end after 30 idle seconds, so an idle pool can shrink to zero threads.
        poolExecutor.allowCoreThreadTimeOut(true);
        // The pool is handed to the Facebook SDK before activateApp.
        FacebookSdk.setExecutor(poolExecutor);

        FacebookSdk.setAutoLogAppEventsEnabled(true);
        AppEventsLogger.activateApp(this);
        FacebookSdk.setIsDebugEnabled(false);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }

    public VChatMsg getPendingCallMsg() {
        return pendingCallMsg;
    }

    public final void initLogger() {
        Logger builder = Logger.newBuilder(this);
        builder.setConsoleEnabled(false);
        builder.setTag(getString(tv.danmaku.ijk.media.exo.R.string.app_name));
        builder.setLevel(2);
        builder.setMode(0);
        builder.setCompressEnabled(true);
        builder.setMaxFileSize(10 * 1024 * 4L);  // 40k
        builder.setDebugEnabled(false);
        // The settings above take effect only when build is called.
        builder.build();

        // Runs after build, passing system info from the xlog Log class.
        Logger.setSysInfo(Log.getSysInfo());
    }

    public final void initSdks() {
        // Initialization runs only in the app's main process; in any other process none of the
        // steps below run, including EventBus registration.
        if (!MainProcessChecker.isMainProcess(this)) {
            return;
        }
        // Crashlytics starts first, so failures in the later steps can be reported.
        initCrashlytics();
        // Must precede initMmkv, which calls SC.
        SC.init(getApplicationContext());

        initMmkv();

        DeviceInfo.init();

        LocaleUtil.setup(true, this);

        // Registration comes before the listeners and other SDKs below.
        EventBus.getDefault().register(this);

        AppDatabase.init(this);

        initLogger();

        // Clears any chat id left from a previous run, so gift popups are not suppressed by a
        // stale value.
        PrefsUtil.putString("current_chat_aid", null);

        initMarsLog();

        FirebaseApp.initializeApp(this);

        // A failed referrer lookup is only printed, so the remaining steps still run.
        try {
            getReferrer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ConnectListener is registered before the Facebook SDK starts and PushListener after it.
        MessageRouter.getInstance().addListener(new ConnectListener(this));
        // init facebook
        initFacebookSdk();
        // push
        MessageRouter.getInstance().addListener(new PushListener(this));

        LoginManager.getInstance();

        initRxErrorHandler();

        // The emoticon database is built only when it has not already been set up.
        if (!ChatKeyboardLayout.isEmoticonsDBInitSuccess(this)) {
            ChatKeyboardLayout.initEmoticonsDB(this, true, new ArrayList<>());
        }

        // The tracker gets this app.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));

        // RunInitTask is posted through MainLooperHelper rather than run inline.
        initMainLooperHelper();

    }

    public final void onForegroundChanged(boolean isForeground) {

        // Logs the previous and new foreground state before the field changes.
        Logger.d("VideoChat", "onAppForeground= " + foreground + "->" + isForeground);

        if (isForeground) {
            startTime = System.currentTimeMillis();
        }
        foreground = isForeground;

        // App state 0 means foreground and −1 means background.
        AccountManager2.getInstance().setAppState(foreground ? 0 : -1);
        if (!foreground) {
            // Going to the background sets page type −1 and flushes buffered logs.
            reportCurrentPage(false);

            Logger.flush();
        }

        if (foreground && pendingCallMsg != null) {
            // localOffset is now − getTimestamp() − msg.timestamp. Example: now 100000,
            // getTimestamp 40000, msg.timestamp 50000 gives clientOffset 60000 and localOffset
            // 10000. That is under 24000, so the timestamp becomes 50000 + 10300 = 60300 and the
            // waiting screen launches. A negative offset also passes the check.
            long clientOffset = System.currentTimeMillis() - UserManager.getManager().getTimestamp();
            long localOffset = clientOffset - pendingCallMsg.timestamp;
            if (localOffset < 24000L) {
                pendingCallMsg.timestamp += (localOffset + 300);
                TelnorixCallingWait.launch(App.getInstance(), pendingCallMsg, false);
            }
            // Cleared whether or not the call was launched, so a stale call is dropped rather than
            // kept.
            setPendingCallMsg(null);
        }
    }

    public final void initCrashlytics() {
        // Builds Crashlytics with its core explicitly not disabled.
        Fabric.with(this, new Crashlytics.Builder()
                .core(new CrashlyticsCore.Builder().disabled(false).build())
                .build());
    }

    public final void initMainLooperHelper() {
        MainLooperHelper.getInstance().postRunnable(new RunInitTask(this));
    }

    public final void initMarsLog() {
        // Sets AppLog to level 8, then registers the AppLog class with LogHelper.
        AppLog.setLogLevel(8);
        LogHelper.register(AppLog.class);
    }


    public final void initMmkv() {
        MMKV.initialize(this);
        // Opens the MMKV instance under PrefsUtil.mmkvId with mode value 1 and a key taken through
        // SC from a string resource.
        MMKV.mmkvWithID(PrefsUtil.mmkvId, 1, SC.ẹ(R.string.dk));
        MMKV.setLogLevel(MMKVLogLevel.LevelNone);
    }

    public AppCompatActivity getCurrentActivity() {
        return currentActivity;
    }

    public void showLoginDialog() {
        // The dialog needs a current activity to host it; without one nothing is shown.
        if (currentActivity == null) {
            return;
        }
        DialogInterface.OnClickListener left = new CloseDialogListener(this);

        DialogInterface.OnClickListener right = new LoginClickListener(this);

        // Left button is cancel with CloseDialogListener, right is OK with LoginClickListener, and
        // the dialog carries the tag "go_login".
        DialogHelper.showButtonDialogWithTag(currentActivity, new DialogInterface.OnClickListener[]{left, right},
                new String[]{currentActivity.getResources().getString(R.string.negative_btn_hint),
                        currentActivity.getResources().getString(android.R.string.ok)},
                currentActivity.getResources().getString(R.string.login_hint),
                currentActivity.getResources().getString(R.string.login_btn),
                true, "go_login");
    }

    public final void reportCurrentPage(boolean foreground) {
        if (foreground) {
            // Page types: 2 for the home page, 3 for video record, 0 for any other screen. The
            // type is set only when logged in, and it is left unchanged when TelnorixMain is
            // current.
            if (UserManager.getManager().isLoggedIn()) { // 已登陆
                if (!(currentActivity instanceof TelnorixMain)) {
                    if (currentActivity instanceof TelnorixHomePage) {
                        ExploreStats.setPageType(2);
                    } else if (currentActivity instanceof TelnorixVideoRecord) {
                        ExploreStats.setPageType(3);
                    } else {
                        ExploreStats.setPageType(0);
                    }
                }
            }
        } else {
            // Going to the background always sets page type −1, whatever the login state.
            ExploreStats.setPageType(-1);
        }
    }

    public final void initRxErrorHandler() {
        // A global handler, so errors RxJava cannot deliver are printed, logged and sent to
        // Crashlytics instead of reaching RxJava's default handling.
        RxJavaPlugins.setErrorHandler(err -> {
            err.printStackTrace();
            Logger.e("Rxjava", "unhandler exception=" + err);
            Crashlytics.logException(err);
        });
    }

    /**
     * Postfix increment returns the value before the change: with a count of 0 it returns 0 and
     * the field becomes 1.
     */
    public static int incrementActivityCount(App app) {
        return app.activityCount++;
    }

    /**
     * Also returns the value before the change: with a count of 1 it returns 1 and the field
     * becomes 0.
     */
    public static int decrementActivityCount(App app) {
        return app.activityCount--;
    }

    public static AppCompatActivity getCurrentActivity(App app) {
        return app.currentActivity;
    }

    public static int getActivityCount(App app) {
        return app.activityCount;
    }

    public static void updateCurrentPage(App app, boolean enterForeground) {
        // Passes enterForeground straight through to reportCurrentPage.
        app.reportCurrentPage(enterForeground);
    }

    public static void setForeground(App app, boolean foreground) {
        // Goes through onForegroundChanged, so all of its side effects run and the field is not
        // just set.
        app.onForegroundChanged(foreground);
    }

    public static AppCompatActivity setCurrentActivity(App app, AppCompatActivity activity) {
        // Returns the activity it was given.
        app.currentActivity = activity;
        return activity;
    }

    public void setPendingCallMsg(VChatMsg pendingCallMsg) {
        this.pendingCallMsg = pendingCallMsg;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IdleEvent event) {
        // Built on the current activity; positive runs OpenStoreListener and negative runs
        // DismissDialogListener.
        AlertDialog dialog = new AlertDialog.Builder(currentActivity)
                .setTitle(getString(R.string.dialog_hint))
                .setMessage(getString(R.string.text_exit_to_open_footprint))
                .create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_confirm),
                new OpenStoreListener(App.this));

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.text_cancel),
                new DismissDialogListener(App.this));

        dialog.show();
    }
}
