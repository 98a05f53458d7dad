/*
 * Runs the full-screen waiting screen for an incoming or outgoing voice or video call: it shows
 * the other user's avatar over a blurred copy, loops a ringtone, cycles status text and waits for
 * the call to be agreed, refused, cancelled or timed out. initView relies on the views bound in
 * initEvents and builds a CallWaitPresenter, which hands itself back through setPresenter;
 * setPresenter fetches user info and starts the call flow either at once or after a permission
 * request. Outcomes arrive as EventBus events matched on cid and as CallWaitView callbacks from
 * the presenter. funcScene collects a scene code that onDestroy reports, and the UserManager call
 * status set on entry is reset on exit unless the call was accepted.
 */
package app.chat.call.wait;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.login.LoginManager;
import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.model.VChatMsg;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import app.util.log.Logger;
import app.account.AccountManager2;
import app.client.core.common.permission.PermissionGroups;
import app.dialog.DialogUtils;
import app.client.core.helper.ChatLauncher;
import app.notify.NotificationHelper;
import app.client.core.data.json.JsonUtil;
import app.chat.client.net.rx.RxSchedulers;
import app.analytics.Analytics;
import app.event2.ChatData;
import app.event2.ChatInfo;
import app.event.detail.QuietEvent;
import app.event.detail.TextEvent;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.chat.call.manager.ManagerHolder;
import app.video.chat.live.BaseVideoChatActivity;
import app.pay.view.RechargeActivity;
import app.session.ui.ToolbarActivity;
import app.user.manager.UserManager;
import app.ui.util.CountdownTimer;
import app.ui.util.DensityUtils;
import app.ui.util.PermissionHelper;
import app.ui.util.SpUtils;
import app.ui.util.ToastUtils;
import app.ui.util.ViewUtils;
import net.frakbot.jumpingbeans.JumpingBeans;

/**
 * Registered as the audio focus listener in startRingtone, and removed again in releaseRingtone.
 */
public class CallWaitActivity extends ToolbarActivity implements CallWaitView, AudioManager.OnAudioFocusChangeListener {

    /**
     * Cycled by startLoadingText every three seconds; the index wraps with modulo, so with these
     * six entries the seventh tick shows the first one again.
     */
    public static final int[] loadingTextIds = new int[] {
            R.string.call_status_1,
            R.string.call_status_2,
            R.string.call_status_3,
            R.string.call_status_4,
            R.string.call_status_5,
            R.string.call_status_6,
    };

    public ImageView bgImageView;
    public ImageView avatarImageView;
    public TextView nameText;
    public TextView loadingText;
    public TextView statusText;
    public LinearLayout infoLayout;
    public ImageView acceptButton;
    public ImageView cancelButton;
    public View closeButton;

    /**
     * Stays null until showUserInfo runs, so every gender check also falls back on chatMsg.gender.
     */
    public UserInfoResponse otherUserInfo;
    /**
     * Replaced by the server's message in showCallMessage; cid comparisons in the event handlers
     * use whichever message is current.
     */
    public VChatMsg chatMsg;
    public CallWaitContract mPresenter;

    /**
     * A non-null value makes startLoadingText return early, so only one interval ever runs.
     */
    public Disposable countdownTimer;
    public int textIndex = 0;

    /**
     * Guards against a double accept and tells onDestroy not to reset the call status when the
     * screen closes into a chat.
     */
    public boolean isAccepted = false;
    /**
     * Set by a matching stop event or by the caller's own cancel; once set, a later agree event
     * for the same cid is ignored.
     */
    public volatile boolean isCancelled = false;

    public JumpingBeans chatEffect;
    public MediaPlayer ringPlayer;
    public AudioManager audioManager;
    public DialogFragment cancelDialog;

    /**
     * Zero means nothing is reported in onDestroy; branches set 1, 3 or 4, and the last assignment
     * before destruction wins.
     */
    public int funcScene;
    /**
     * Read from the intent in setPresenter; a virtual call skips the server start request and the
     * state reporting in showCallStatus.
     */
    public boolean isVirtualCall;
    private ObjectAnimator rotationAnimator;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Status 3 is set before anything else, and launchCallWait treats a status of 3 or more as
        // a call already in progress.
        UserManager.getManager().updateCallStatus(3);
        chatMsg = (VChatMsg) getIntent().getSerializableExtra("data");
        /**
         * create presenter instance
         */
        new CallWaitPresenter(this);
        // A receiver starts the wait timeout here, while a caller starts it only once
        // showCallMessage has the server's reply.
        if (chatMsg.isSelfCaller) {
            acceptButton.setVisibility(View.GONE);
        } else {
            acceptButton.setVisibility(View.VISIBLE);
            slideView(infoLayout, 0, -DensityUtils.dpToPx(120f));
            mPresenter.startWaiting();
        }
        View closeView = closeButton;
        // The close button is shown only to a non-male receiver of a fromType 2 call that is not
        // fake.
        closeView.setVisibility(!UserManager.getManager().isMale() && chatMsg.fromType == 2 && !chatMsg.fakeCall
                ? View.VISIBLE : View.GONE);
        startRingtone();

        // Only the receiver gets the invitation text: type 1 shows the video wording and type 0
        // the voice wording.
        if (chatMsg == null || chatMsg.isSelfCaller) {
            return;
        }
        if (chatMsg != null && chatMsg.type == 1) {
            ViewUtils.setText(statusText, getString(R.string.call_wait_invite_video_chat));
        } else if (chatMsg != null && chatMsg.type == 0) {
            ViewUtils.setText(statusText, getString(R.string.call_wait_invite_voice_chat));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_wait;
    }

    @Override
    public void initEvents() {
        App.getInstance().setPendingCallMsg(null);
        ImmersionBar.with(this).reset().init();
        bgImageView = findViewById(R.id.image_view);
        avatarImageView = findViewById(R.id.avatar_icon);
        nameText = findViewById(R.id.info_title);
        loadingText = findViewById(R.id.loading_text);
        statusText = findViewById(R.id.status_text);
        infoLayout = findViewById(R.id.info_layout);
        acceptButton = findViewById(R.id.accept_button);
        cancelButton = findViewById(R.id.cancel_button);
        rotateView(findViewById(R.id.round_view));

        JumpingBeans.Builder effectBuilder = JumpingBeans.with(statusText);
        effectBuilder.enableAnimation();
        chatEffect = effectBuilder.build();

        acceptButton.setOnClickListener(new AcceptClickListener(this));
        cancelButton.setOnClickListener(new CallClickThrottle(this));
        closeButton = findViewById(R.id.close_button);
        ImageView closeView = findViewById(R.id.btn_shut);
        closeView.setEnabled(false);
        closeView.setFocusable(false);
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Reached through dispatchCallByType for fromType 2: a non-fake receiver with too little gold
     * sees the sign dialog after three seconds, while a self caller sends the start request with 2
     * as the last argument.
     */
    public final void setupReceiverView() {
        if (!chatMsg.isSelfCaller) {
            if (!chatMsg.fakeCall && isBalanceLow(chatMsg.type)) {
                mPresenter.addDisposable(CountdownTimer.timer(3000).subscribe(aLong -> {
                    DialogUtils.showSignDialog(CallWaitActivity.this, chatMsg.type, true);
                }));
            }
        } else {
            mPresenter.requestChatStart(chatMsg.aid, chatMsg.type, 2);
        }

        // For non-male users the coin notice uses the same figures as the thresholds in
        // isBalanceLow, e.g. a VIP on a type 0 call sees 56.
        if (!UserManager.getManager().isMale()) {
            findViewById(R.id.layout_coin).setVisibility(View.VISIBLE);
            TextView coins = findViewById(R.id.label_coin);
            coins.setText(getString(R.string.call_coin_notice));
            coins.setVisibility(View.VISIBLE);
            if (UserManager.getManager().isPremium() || UserManager.getManager().isVip()) {
                coins.setText(getString(R.string.call_coin_notice, chatMsg.type == 0 ? "56" : "9"));
            } else {
                coins.setText(getString(R.string.call_coin_notice, chatMsg.type == 0 ? "62" : "10"));
            }
        }
    }

    // chat types 0 and 1 each have a member and a non-member coin threshold
    public final boolean isBalanceLow(int chatType) {
        // Example: on type 0 a VIP with 50 gold is low (below 56), a non-member with 60 is low
        // (below 62), and either with 70 is not; type 1 uses 9 and 10 instead, and any other type
        // returns false.
        if (chatType == 0) {
            if ((UserManager.getManager().isPremium() || UserManager.getManager().isVip())
                    && UserManager.getManager().getGold() < 56) {
                return true;
            }
            if (UserManager.getManager().isNotMember() && UserManager.getManager().getGold() < 62) {
                return true;
            }
        } else if (chatType == 1) {
            if ((UserManager.getManager().isPremium() || UserManager.getManager().isVip())
                    && UserManager.getManager().getGold() < 9) {
                return true;
            }
            if (UserManager.getManager().isNotMember() && UserManager.getManager().getGold() < 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * For fromType 1 callers only: with a low balance the request is still accepted through the
     * presenter and the sign dialog follows three seconds later; otherwise the start request is
     * sent with 1, matching fromType.
     */
    public final void setupCallerView() {
        if (chatMsg.isSelfCaller) {
            if (isBalanceLow(chatMsg.type)) {
                mPresenter.acceptChatRequest();
                Analytics.getInstance().onEvent("call_wait_report_money_not_enough");
                mPresenter.addDisposable(CountdownTimer.timer(3000).subscribe(aLong -> {
                    // Scene 1 marks a recommended call that ran out of gold, and onDestroy reports
                    // it.
                    if (chatMsg.isSelfCaller && chatMsg.fromRecommend) {
                        funcScene = 1;
                    }
                    DialogUtils.showSignDialog(CallWaitActivity.this, chatMsg.type, true);
                }));
            } else {
                mPresenter.requestChatStart(chatMsg.aid, chatMsg.type, 1);
            }
        }
    }

    @Override
    public void showErrorCode(int errorCode, String errorMsg, int chatType) {
        Analytics.getInstance().onEvent("chat_request_chat_start_failed_error_" + errorCode);
        if (errorCode == 1) {
            if (chatMsg.isSelfCaller && chatMsg.fromRecommend) {
                funcScene = 1;
            }
            DialogUtils.showSignDialog(CallWaitActivity.this, chatType, true);
        } else {
            boolean isFemaleCall = chatMsg.gender == 2 ||
                    (otherUserInfo != null && otherUserInfo.gender == 2);
            // Code 20 on an outgoing fromType 1 call to a female user is recorded as scene 4
            // before finishing.
            if (errorCode == 20 && chatMsg.fromType == 1 && chatMsg.isSelfCaller && isFemaleCall) {
                funcScene = 4;
            }
            ToastUtils.show(errorMsg);
            finish();
        }
    }

    @Override
    public void showCallMessage(VChatMsg msg) {
        Analytics.getInstance().onEvent("chat_request_chat_start_success");
        VChatMsg prevMsg = chatMsg;
        int prevGender = prevMsg.gender;
        boolean prevFromRecommend = prevMsg.fromRecommend;
        this.chatMsg = msg;
        if (msg.isSelfCaller) {
            msg.gender = prevGender;
            msg.fromRecommend = prevFromRecommend;
        }
        Analytics.getInstance().onEvent("video_chat_start_call_wait_show_" + (chatMsg.channel == 0 ? "zego" : "agora"));
        // From here the caller gets the same slide-up and wait timeout that a receiver gets in
        // initView.
        slideView(infoLayout, 0, -DensityUtils.dpToPx(120f));
        mPresenter.startWaiting();
    }

    @Override
    public void showLoading() {
        if (!chatMsg.isSelfCaller) {
            if (otherUserInfo != null) {
                ChatLauncher.launchChat(this, otherUserInfo.name, otherUserInfo.head, otherUserInfo.aid);
            }
        } else {
            ToastUtils.showRes(R.string.call_success_wait_reply);
        }
        UserManager.getManager().updateCallStatus(1);

        // Only a male caller ringing a female user posts a TextEvent carrying the other user's
        // aid.
        if (chatMsg != null
                && chatMsg.isSelfCaller
                && UserManager.getManager().getGender() == 1) {
            if (chatMsg.gender == 2 || (otherUserInfo != null && otherUserInfo.gender == 2)) {
                EventBus.getDefault().post(new TextEvent(chatMsg.aid));
            }
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoChatAgree(ChatData data) {
        if (TextUtils.equals(data.cid, chatMsg.cid) && !isCancelled) {
            dismissCancelDialog();
            Analytics.getInstance().onEvent("chat_start_recv_agree");
            mPresenter.unregisterWaitTimeout();
            // Setting isAccepted before finish keeps onDestroy from resetting the status and
            // posting QuietEvent while the chat screen opens.
            isAccepted = true;
            LoginManager.getInstance().videoChat(this, chatMsg);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoChatStop(ChatInfo chatInfo) {
        if (TextUtils.equals(chatInfo.cid, chatMsg.cid)) {
            // Set for any stop event with this cid, even when the reason is neither 1 nor 2; in
            // that case the screen stays open but ignores later agree events.
            isCancelled = true;
            dismissCancelDialog();
            if (chatInfo.reason == 2) {
                mPresenter.unregisterWaitTimeout();
                Analytics.getInstance().onEvent("chat_start_recv_refuse");
                ToastUtils.show(getString(R.string.user_busy));
                UserManager.getManager().updateCallStatus(1);
                finish();
            } else if (chatInfo.reason == 1){
                mPresenter.unregisterWaitTimeout();
                Analytics.getInstance().onEvent("chat_start_recv_cancel");
                ToastUtils.show(getString(R.string.call_end));
                UserManager.getManager().updateCallStatus(1);
                finish();
            }
        }
    }

    /**
     * The isAccepted flag ignores repeated taps; the cancel button is disabled first so an accept
     * and a cancel cannot both go out.
     */
    public final void acceptCall() {
        if (!isAccepted) {
            cancelButton.setEnabled(false);
            isAccepted = true;
            acceptButton.setImageResource(R.drawable.button_disabled);
            // Reports state 3 with error code -1 through showCallStatus, which skips virtual and
            // fake calls.
            showCallStatus(3, chatMsg.cid, chatMsg.aid, -1);
            // stop reported timeout
            mPresenter.unregisterWaitTimeout();
            LoginManager.getInstance().videoChat(this, chatMsg);
        }
    }

    public void startRingtone() {
        try {
            // The player is built once, from a ring URL saved in preferences when there is one,
            // otherwise from the bundled raw sound.
            if (ringPlayer == null) {
                String ringUrl = SpUtils.getString("ring_url", null);
                if (ringUrl == null) {
                    ringPlayer = MediaPlayer.create(this, R.raw.calling);
                } else {
                    ringPlayer = MediaPlayer.create(this, Uri.parse(ringUrl));
                }
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            }
            // MediaPlayer.create returns null when the source cannot be prepared, and the screen
            // then carries on without sound.
            if (ringPlayer == null) {
                return;
            }
            ringPlayer.setLooping(true);
            int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            // The ringtone starts only if music-stream focus is granted; without it the wait goes
            // on silently.
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                ringPlayer.start();
            }
        } catch (Throwable e) {
            // ringtone playback failures are ignored
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Logger.i("audio focus change");
    }

    @Override
    public void hideWaiting() {
        Analytics.getInstance().onEvent("chat_request_chat_start_timeout");
        mPresenter.reportUnavailable(chatMsg.aid, chatMsg.cid);
        boolean isFemaleCall = chatMsg.gender == 2 ||
                (otherUserInfo != null && otherUserInfo.gender == 2);
        if (chatMsg.fromType == 1 && chatMsg.isSelfCaller && isFemaleCall) {
            funcScene = 4;
        }
    }

    @Override
    public void setPresenter(CallWaitContract presenter) {
        mPresenter = presenter;
        mPresenter.fetchUserInfo(chatMsg.aid);

        // Read here because call, which may run at once below, branches on it.
        isVirtualCall = getIntent().getBooleanExtra("isVirtualCall", false);
        Log.v("CallWait", "mChatMsg=" + JsonUtil.toJson(chatMsg) + ",isVirtualCall=" + isVirtualCall);
        if (!chatMsg.isSelfCaller) {
            Analytics.getInstance().onEvent("video_chat_start_call_wait_show_" + (chatMsg.channel == 0 ? "zego" : "agora"));

            call();
        } else {
            // A caller must pass the call permission request first; a receiver's flow starts
            // without one.
            PermissionHelper.requestPermissions(this, new AgreePermissionFailCallback(this), PermissionGroups.CALL_GROUPS);
        }
    }

    /**
     * A real call goes to the server by fromType, while a virtual one is simulated locally; both
     * cycle the loading text.
     */
    public final void call() {
        if (!isVirtualCall) {
            dispatchCallByType();
        } else {
            animateAndWaitAnswer();
        }
        startLoadingText();
    }

    public final void dispatchCallByType() {
        // A fromType other than 1 or 2 starts nothing beyond the loading text.
        if (chatMsg.fromType == 1) {
            setupCallerView();
        } else if (chatMsg.fromType == 2) {
            setupReceiverView();
        }
    }

    /**
     * A virtual receiver only gets the slide animation. A virtual caller low on gold follows the
     * same path as setupCallerView; otherwise MatchHostConsumer runs after one second.
     */
    public final void animateAndWaitAnswer() {
        slideView(infoLayout, 0, -DensityUtils.dpToPx(120f));
        if (chatMsg.isSelfCaller) {
            if (isBalanceLow(chatMsg.type)) {
                mPresenter.acceptChatRequest();
                Analytics.getInstance().onEvent("call_wait_report_money_not_enough");
                mPresenter.addDisposable(CountdownTimer.timer(3000).subscribe(l -> {
                    DialogUtils.showSignDialog(CallWaitActivity.this, chatMsg.type, true);
                }));
            } else {
                mPresenter.addDisposable(CountdownTimer.timer(1000).subscribe(new MatchHostConsumer(this)));
            }
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(msg);
    }

    public final void dismissCancelDialog() {
        // Looks the dialog up by its tag, so it is found even when the cancelDialog field does not
        // hold it.
        cancelDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("cancel_wait");
        if (cancelDialog != null) {
            cancelDialog.dismiss();
            cancelDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (chatMsg.isSelfCaller) {
            showCancelConfirmDialog();
        } else {
            cancelCall();
            finish();
        }
    }

    public final void rotateView(View view) {
        // One full turn every two seconds, repeated until onDestroy cancels it.
        rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).setDuration(2000);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.start();
    }

    @Override
    public void onResume() {
        // Clears the call notification (id 1002, keyed by aid) for this caller before the screen
        // shows.
        if (chatMsg != null && chatMsg.aid != null) {
            NotificationHelper.cancelNotification(chatMsg.aid, 1002);
        }
        super.onResume();
        // The preference defaults to true, so only a non-male receiver who has turned it off
        // refuses non-fake fromType 2 calls automatically on resume.
        if (chatMsg.fromType == 2 && !UserManager.getManager().isMale() && !SpUtils.getBoolean("is_accept_host_call", true) && !chatMsg.fakeCall) {
            cancelCall();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from request code 1000 or 1001, the call permissions are requested again,
        // each with its own listener.
        if (requestCode == 1000) {
            PermissionHelper.requestPermissions(this, new CallPermissionListener(this), PermissionGroups.CALL_GROUPS);
        } else if (requestCode == 1001) {
            PermissionHelper.requestPermissions(this, new ChatPermissionListener(this), PermissionGroups.CALL_GROUPS);
        }
    }

    /**
     * Stops the ringtone and the wait timeout first. A caller sends a reject and marks the call
     * cancelled; a receiver reports busy instead. Closing the screen is left to the calling code.
     */
    public final void cancelCall() {
        releaseRingtone();
        cancelButton.setEnabled(false);
        cancelButton.setImageResource(R.drawable.button_disabled);
        // cancel timeout wait
        mPresenter.unregisterWaitTimeout();
        if (chatMsg.isSelfCaller) {
            Analytics.getInstance().onEvent("chat_start_send_cancel");
            mPresenter.rejectChatRequest(chatMsg.aid, chatMsg.cid);
            isCancelled = true;
        } else {
            Analytics.getInstance().onEvent("chat_start_send_refuse");
            mPresenter.reportBusy(chatMsg.aid, chatMsg.cid);
        }
        // Scene 3 is recorded when the receiver turns down a fromType 2 or fake call.
        if (!chatMsg.isSelfCaller && (chatMsg.fromType == 2 || chatMsg.fakeCall)) {
            funcScene = 3;
        }
    }

    @Override
    public void onDestroy() {
        // The scene is reported before teardown while chatMsg and otherUserInfo are still set;
        // canSend is only logged and does not decide the report.
        if (funcScene > 0) {
            boolean canSend = (otherUserInfo != null && otherUserInfo.gender == 2)
                    || (chatMsg.isSelfCaller && chatMsg.gender == 2)
                    || (!chatMsg.isSelfCaller && chatMsg.fakeCall);
            Logger.d("canSend " + canSend + " mFuncScene=" + funcScene + ",mOtherUserInfo=" + otherUserInfo +
                            ",mChatMsg=" + chatMsg);
            AccountManager2.getInstance().reportCallScene(funcScene, chatMsg.aid);
        }
        super.onDestroy();
        releaseRingtone();
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        if (chatEffect != null) {
            chatEffect.release();
            chatEffect = null;
        }
        // Unless the call went through, the status drops back to 1, so launchCallWait accepts the
        // next call, and a QuietEvent is posted.
        if (!isAccepted) {
            UserManager.getManager().updateCallStatus(1);
            EventBus.getDefault().post(new QuietEvent());
        }
        // Timers added through addDisposable belong to the presenter and are handed to its
        // onDestroy.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * The null check makes repeated calls harmless, and audio focus is given up in the same block,
     * so focus lasts exactly as long as the player.
     */
    public void releaseRingtone() {
        if (ringPlayer != null) {
            ringPlayer.stop();
            ringPlayer.reset();
            ringPlayer.release();
            ringPlayer = null;
            audioManager.abandonAudioFocus(this);
            audioManager = null;
        }
    }

    public void startLoadingText() {
        if (countdownTimer != null) {
            return;
        }
        // The first change comes after three seconds; textIndex keeps growing and the modulo keeps
        // it in range, e.g. a textIndex of 7 shows entry 1.
        countdownTimer = Observable.interval(3, TimeUnit.SECONDS)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(aLong -> {
                    loadingText.setText(loadingTextIds[textIndex++ % loadingTextIds.length]);
                });
        mPresenter.addDisposable(countdownTimer);
    }

    /**
     * Moves the view vertically over 500 ms; callers pass pixel values converted from dp.
     */
    public void slideView(View view, int fromY, int toY) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", fromY, toY).setDuration(500);
        animator.start();
    }

    public static void launchCallWait(Context context, VChatMsg msg, boolean isVirtualCall) {
        Logger.v("CallingWait", "current " + App.getInstance().getCurrentActivity() + ",state=" + UserManager.getManager().getCallStatus());
        // A status of 3 or more means a wait or chat screen was already entered. The launch is
        // dropped while a video chat, another wait screen or a billing screen is in front;
        // otherwise the status is taken as left over and reset to 1.
        if (UserManager.getManager().getCallStatus() >= 3) {
            Analytics.getInstance().onEvent("call_wait_start_fail_calling");
            if (App.getInstance().getCurrentActivity() instanceof BaseVideoChatActivity
                    || ManagerHolder.get() != null) {
                return;
            }
            if (App.getInstance().getCurrentActivity() instanceof CallWaitActivity) {
                return;
            }
            if (App.getInstance().getCurrentActivity() instanceof RechargeActivity
                    || (App.getInstance().getCurrentActivity() != null &&
                    TextUtils.equals("com.android.billingclient.api.ProxyBillingActivity", App.getInstance().getCurrentActivity().getComponentName().getClassName()))) {
                return;
            }
            UserManager.getManager().updateCallStatus(1);
        }
        // refuse old timestamp
        long timestamp = SpUtils.getLong(context, "chat_timestamp", 0);
        if (!msg.isSelfCaller && msg.timestamp <= timestamp) {
            return;
        }
        SpUtils.putLong(context, "chat_timestamp", msg.timestamp);
        Intent intent = new Intent(context, CallWaitActivity.class);
        intent.putExtra("data", msg);
        intent.putExtra("isVirtualCall", isVirtualCall);
        // NEW_TASK is set because the context passed in may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // A failed start is logged and sent to analytics with the exception message instead of
            // being thrown.
            context.startActivity(intent);
        } catch (Throwable e) {
            Logger.e("VideoChat", "LiLeCallingWait start failed " + e);
            Analytics.getInstance().onEvent("call_wait_start_fail");
            HashMap<String, String> params = new HashMap<>();
            params.put("reason", e.getMessage());
            Analytics.getInstance().onEventWithParams("call_wait_start_fail", params);
        }
    }

    public final void showCancelConfirmDialog() {
        Analytics.getInstance().onEvent("chat_start_cancel_confirm_dialog_show");
        // The returned dialog is kept so that dismissCancelDialog can close it when the call is
        // agreed or stopped.
        cancelDialog = DialogUtils.showGiftConfirmDialog(this, getString(R.string.call_wait_cancel_msg, chatMsg.name), new CancelConfirmClickListener(this));
    }

    @Override
    public void showCallEnded() {
        UserManager.getManager().updateCallStatus(1);
        finish();
    }

    @Override
    public void showUserInfo(UserInfoResponse rsp) {
        otherUserInfo = rsp;
        ImageLoader avatarLoader = ImageLoader.getInstance();
        ImageRequest.Builder avatarRequest = new ImageRequest.Builder();
        avatarRequest.url(rsp.head);
        avatarRequest.diskCacheStrategy(3);
        avatarRequest.centerCrop();
        avatarRequest.setDuration(2000);
        avatarRequest.placeholderId(UserManager.getHeaderResId(rsp.aid, rsp.gender));
        avatarRequest.imageView(avatarImageView);
        avatarLoader.load(this, avatarRequest.build());
        ImageLoader bgLoader = ImageLoader.getInstance();
        ImageRequest.Builder bgRequest = new ImageRequest.Builder();
        bgRequest.url(rsp.head);
        bgRequest.diskCacheStrategy(3);
        bgRequest.blur();
        bgRequest.placeholderId(R.drawable.header_placeholder);
        bgRequest.setDuration(2000);
        bgRequest.imageView(bgImageView);
        bgLoader.load(this, bgRequest.build());
        nameText.setText(rsp.name);
    }

    public final void checkPermissionAndAccept() {
        // A fake call never goes on to accept: with a low balance it shows the sign dialog and
        // records scene 3, and otherwise it does nothing.
        if (chatMsg != null && chatMsg.fakeCall) {
            if (isBalanceLow(chatMsg.type)) {
                DialogUtils.showSignDialog(CallWaitActivity.this, chatMsg.type, true);
                funcScene = 3;
            }
            return;
        }
        // The ringtone stops before the permission prompt appears for a real call.
        releaseRingtone();
        PermissionHelper.requestPermissions(this, new AgreePermissionGrantCallback(this), PermissionGroups.CALL_GROUPS);
    }

    @Override
    public void showCallStatus(int status, String cid, String aid, int errorCode) {
        // Only real, non-virtual and non-fake calls have their state reported.
        if (!isVirtualCall && !(chatMsg != null && chatMsg.fakeCall)) {
            AccountManager2.getInstance().reportCallState(status, cid, aid, errorCode);
        }
    }

    @Override
    public void showUserList(UserListResponse rsp) {
        ToastUtils.showLong(getString(R.string.call_wait_busy_desc));
        // The analytics event name ends with the list size, which is 0 when the list is null; the
        // list screen opens 2.5 seconds after the toast.
        Analytics.getInstance().onEvent("call_wait_show_recommend_dialog_" + (rsp.list == null ? 0 : rsp.list.size()));
        mPresenter.addDisposable(CountdownTimer.timer(2500).subscribe(new ChatListLaunchCallback(this, rsp)));
    }

    @Override
    public void onMatchFailed() {
        // A failed match shows the busy message and closes the screen at once.
        ToastUtils.show(getString(R.string.call_wait_busy_desc));
        finish();
    }
}
