package com.obrirel.telnorix.ui.act.mvp.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.core.config.worker.MyWorker;
import com.obrirel.telnorix.model.UnReadResponse;
import com.obrirel.telnorix.model.UpdateInfo;
import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.model.response.CustomeConfigResponse;
import com.obrirel.telnorix.model.response.PersonalInfoResponse;
import com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment;
import com.obrirel.telnorix.ui.act.mvp.msg.other.MessageFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.account.AccountManager2;
import app.event.UpdateAppMessage;
import app.event.detail.BundleOnlyEvent;
import app.event.detail.MessageWrapperEvent;
import app.main.listeners.DismissListener;
import app.main.listeners.DownloadBodyToFile;
import app.main.listeners.ExitDialogListener;
import app.main.listeners.FcmTokenListener2;
import app.main.listeners.MainPresenterActions;
import app.main.listeners.MainView;
import app.main.listeners.PolicyAgreeListener;
import app.main.listeners.SaveConfigCallback;
import app.main.listeners.SaveFilePathConsumer;
import app.main.listeners.TelnorixConfigFetchListener;
import app.main.listeners.TelnorixExtraPermissionTask;
import app.main.listeners.TelnorixPermissionCallback;
import app.main.listeners.TelnorixTabListener;
import app.main.listeners.TelnorixUploadListener;
import app.main.listeners.UpdateConfirmListener;
import app.network.api.HttpClientProvider;
import app.rank.ui.tabs.RankingTotalFragment;
import app.session.ui.FragmentItem;
import app.session.ui.SessionActivity;
import app.ui.adapter.widget.FragmentListPagerAdapter;
import app.ui.explore.userlist.VideoChatFragment;
import app.ui.helper2.PermissionHelper;
import app.ui.helper2.PrefsUtil;
import app.ui.helper2.S3Uploader;
import app.ui.helper2.Toaster;
import app.ui.widget.DialogHelper;
import app.user.manager.UserManager;
import app.video.tab.VideoListFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The main screen: five tabs in a ViewPager (0 video chat, 1 ranking, 2 messages, 3 me, 4 video
 * feed), the unread badge, the record button, the first-run policy dialog, the update dialog and
 * the exit dialog. The intent extra "position" picks the tab; with position 1, "type" and "pos"
 * pick the ranking board.
 */
public class TelnorixMain extends SessionActivity implements MainView {

    public MainPresenter presenter;
    public ViewPager viewPager;
    public final List<FragmentItem> fragments = new ArrayList<>();
    public TextView[] tabViews;
    public TextView unreadView;
    public int currentPosition;
    public int lastPosition;
    public boolean uploadingLog;

    public static MainPresenter getPresenter(TelnorixMain main) {
        return main.presenter;
    }

    public static int getCurrentPosition(TelnorixMain main) {
        return main.currentPosition;
    }

    public static void setCurrentPosition(TelnorixMain main, int position) {
        main.currentPosition = position;
        main.selectTab(position);
    }

    public static void setLastPosition(TelnorixMain main, int position) {
        main.lastPosition = position;
    }

    public static void setUploadingLog(TelnorixMain main, boolean uploading) {
        main.uploadingLog = uploading;
    }

    /**
     * Runs once the privacy policy is agreed: the requests that need the user's consent.
     */
    public static void runAfterPolicy(TelnorixMain main) {
        main.loadAfterPolicy();
    }

    public static void showUpdateStatic(TelnorixMain main, UpdateInfo.UpdateBean bean) {
        UpdateAppMessage message = new UpdateAppMessage();
        message.force = bean.force;
        message.url = bean.url;
        message.desc = bean.desc;
        DialogHelper.openUpdate(main, message);
    }

    /**
     * Uploads one log file to S3; TelnorixUploadListener clears the uploading flag when it ends.
     */
    public static void uploadFileStatic(TelnorixMain main, String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        main.uploadingLog = true;
        TransferObserver observer = S3Uploader.uploadLogFile(file);
        observer.setTransferListener(new TelnorixUploadListener(main, observer, file));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telnorix_act_main);
        new MainPresenter(this);

        fragments.add(VideoChatFragment.newInstance());
        fragments.add((FragmentItem) RankingTotalFragment.newInstance());
        fragments.add(MessageFragment.newInstance());
        fragments.add(new MeFragment());
        fragments.add(VideoListFragment.newInstance());
        viewPager = findViewById(R.id.main_pager);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentListPagerAdapter<>(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new TelnorixTabListener(this));

        tabViews = new TextView[]{findViewById(R.id.tab_video_chat), findViewById(R.id.tab_rank),
                findViewById(R.id.tab_message), findViewById(R.id.tab_me), findViewById(R.id.tab_video)};
        for (int i = 0; i < tabViews.length; i++) {
            final int position = i;
            tabViews[i].setOnClickListener(v -> viewPager.setCurrentItem(position));
        }
        unreadView = findViewById(R.id.tv_unread);
        findViewById(R.id.iv_record).setOnClickListener(v -> PermissionHelper.requestPermissions(this,
                new TelnorixPermissionCallback(this), app.ui.helper2.PermissionList.VIDEO_RECORD));

        showTab(getIntent());
        // The IM connection carries calls, chat and pushes while the app runs.
        if (UserManager.getManager().isLoggedIn()) {
            AccountManager2.getInstance().init(this);
        }

        if (PrefsUtil.getBoolean("has_show_policy_dialog", false)) {
            loadAfterPolicy();
        } else {
            DialogHelper.showPolicyDialog(this, new PolicyAgreeListener(this));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showTab(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // App stores a VIP level push that arrived while another screen was in front.
        int vipType = PrefsUtil.getInt("pfs_vip_dialog_key", 0);
        if (vipType != 0) {
            PrefsUtil.putInt("pfs_vip_dialog_key", 0);
            DialogHelper.showVipDialog(this, vipType);
        }
        if (UserManager.getManager().isLoggedIn()) {
            presenter.getUnread();
        }
    }

    /**
     * Opens the tab that the intent names; the ranking tab also gets the board to select.
     */
    public final void showTab(Intent intent) {
        int position = intent.getIntExtra("position", 0);
        if (position < 0 || position >= fragments.size()) {
            position = 0;
        }
        viewPager.setCurrentItem(position, false);
        currentPosition = position;
        selectTab(position);
        if (position == 1 && intent.hasExtra("type")) {
            Bundle bundle = new Bundle(intent.getExtras());
            // The ranking fragment subscribes once the pager has created it.
            viewPager.post(() -> EventBus.getDefault().post(new BundleOnlyEvent(bundle)));
        }
    }

    public final void selectTab(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == position);
        }
    }

    /**
     * Goes back to the previous tab, for a tab whose content needs a login that was refused.
     */
    public void restoreLastPosition() {
        viewPager.setCurrentItem(lastPosition);
    }

    public final void loadAfterPolicy() {
        presenter.loadConfig();
        presenter.checkUpdate();
        if (UserManager.getManager().isLoggedIn()) {
            presenter.fetchMyInfo();
            presenter.getUnread();
            // Purchases the server has not accepted yet are sent again, now and in the background.
            presenter.verifyPurchases();
            WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(MyWorker.class));
            try {
                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new FcmTokenListener2(this));
                FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                remoteConfig.fetchAndActivate().addOnCompleteListener(new TelnorixConfigFetchListener(this, remoteConfig));
            } catch (IllegalStateException e) {
                // No Firebase project is configured for this build.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_app_tip)
                .setPositiveButton(android.R.string.ok, new ExitDialogListener(this))
                .setNegativeButton(android.R.string.cancel, new DismissListener(this))
                .show();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void setPresenter(MainPresenterActions presenter) {
        this.presenter = (MainPresenter) presenter;
    }

    @Override
    public void showUserList(UserListResponse response) {
    }

    @Override
    public void showResult(boolean isSuccess, String result, String errMsg, int code) {
        Toaster.showToast(isSuccess ? result : errMsg);
    }

    @Override
    public void showPersonalInfo(PersonalInfoResponse personalInfoResponse) {
    }

    /**
     * A chat message came in over IM: the badge shows the server's unread count again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageWrapperEvent event) {
        if (UserManager.getManager().isLoggedIn()) {
            presenter.getUnread();
        }
    }

    @Override
    public void showUnReadCount(UnReadResponse response) {
        int count = response == null ? 0 : response.count;
        unreadView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        unreadView.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    public void showUpdate(UpdateInfo updateInfo) {
        UpdateInfo.UpdateBean bean = updateInfo == null ? null : updateInfo.update;
        if (bean == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.msg_had_new_version)
                .setMessage(bean.desc)
                .setPositiveButton(R.string.button_upgrade_now, new UpdateConfirmListener(this, bean));
        // A forced update leaves no way around it but closing the app.
        if (bean.force == 1) {
            builder.setCancelable(false).setNegativeButton(R.string.exit_anyway, new ExitDialogListener(this));
        } else {
            builder.setNegativeButton(R.string.next_time, new DismissListener(this));
        }
        builder.show();
    }

    /**
     * Keeps the server's settings in the prefs that the other screens read, and downloads the
     * splash image and the ring to files.
     */
    @Override
    public void showCustomConfig(CustomeConfigResponse config) {
        PrefsUtil.putInt("call_click_status", config.callClickStatus);
        PrefsUtil.putInt("splash_during", config.splashDuring);
        PrefsUtil.putInt("is_show_video", config.isShowVideo);
        PrefsUtil.putInt("sign_switch_status", config.signSwitchStatus);
        PrefsUtil.putBoolean("is_review", config.isAppReview);
        download(config.splashUrl, "splash_url");
        download(config.ringUrl, "ring_url");
        // The server asks for this install's logs: they go to S3, with the RTC engine's logs on
        // external storage when that may be read.
        UserManager.getManager().setUploadLog(config.isFirstUpload);
        if (UserManager.getManager().isUploadLog() && !uploadingLog) {
            Schedulers.io().scheduleDirect(new TelnorixExtraPermissionTask(this, ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED));
        }
    }

    public final void download(String url, String key) {
        if (TextUtils.isEmpty(url)) {
            PrefsUtil.put(key, null);
            return;
        }
        File file = new File(getFilesDir(), key);
        presenter.subscribe(HttpClientProvider.getApiService().getFromUrl(url)
                .subscribeOn(Schedulers.io())
                .flatMap(new DownloadBodyToFile(this, file))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SaveFilePathConsumer(this, true, key), new SaveConfigCallback(this, true, key)));
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestComplete() {
    }

    @Override
    public void onError(int retCode, String errMsg) {
        if (!TextUtils.isEmpty(errMsg)) {
            Toaster.showToast(errMsg);
        }
    }
}
