/*
 * Runs the full-screen wait for a one-to-one video or voice call, whether this user dials or is
 * being rung. launch() gates entry on the shared call status and a stored message timestamp.
 * initEvents binds the views and must run before initView, which marks the status 3, reads the
 * VChatMsg and builds the presenter; setPresenter then starts call() at once for incoming calls,
 * or asks for permissions first for outgoing ones. call() branches on virtual mode and fromType.
 * EventBus events carrying the same cid either hand over to the chat screen or close the wait.
 * mFuncScene collects an outcome code that onDestroy reports, and hasAnswered decides whether
 * onDestroy resets the status to 1.
 */
package com.obrirel.telnorix.ui.act.mvpa.video.other.waiting;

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
import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.ui.act.mvp.me.store.TelnorixStore;
import com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import app.account.AccountManager2;
import app.analytics.Analytics;
import app.ui.helper2.PermissionList;
import app.notify.NotificationHelper;
import app.notify.PushSender;
import app.chat.model.ReportInfo;
import app.event2.ChatData;
import app.event.detail.QuietEvent;
import app.event.detail.TextEvent;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.ui.util.ViewUtils;
import app.ui.util.DensityUtils;
import app.ui.helper2.PermissionHelper;
import app.ui.helper2.PrefsUtil;
import app.ui.helper2.TimerObservables;
import app.ui.helper2.Toaster;
import app.user.manager.UserManager;
import app.client.core.data.json.JsonUtil;
import app.chat.client.net.rx.RxSchedulers;
import app.session.ui.ToolbarActivity;
import app.videochat.ui.BaseVideoChatActivity;
import call.wait.presenter.CallManagerHolder;
import app.video.call.request.CallPermissionCallListener;
import app.video.call.request.CallPermissionDialogListener;
import app.video.call.request.CallPermissionFinishListener;
import app.video.call.request.CallWaitView;
import app.video.call.request.CallingPermissionListener;
import app.video.call.request.CancelDialogClickListener;
import app.video.call.request.ConfirmClickListener;
import app.video.call.request.MatchHostConsumer;
import app.video.call.request.RecommendDialogConsumer;
import app.video.call.request.SettingsClickListener;
import app.video.call.request.VideoCallContract;
import app.video.call.request.VideoCallPresenter;
import app.video.call.request.WaitClickListener;
import app.ui.widget.DialogHelper;
import app.util.log.Logger;
import net.frakbot.jumpingbeans.JumpingBeans;

/**
 * Also registers itself as the audio focus listener when the ringtone asks for focus.
 */
public class TelnorixCallingWait extends ToolbarActivity implements
        CallWaitView, AudioManager.OnAudioFocusChangeListener {

    /**
     * Bound in initEvents; they stay null until then, so nothing may touch them earlier.
     */
    public ImageView ivHeadBg;
    public ImageView ivAvatar;
    public TextView tvName;
    public TextView tvTip;
    public TextView tvStatus;
    public LinearLayout layoutCallInfo;
    public ImageView ivAccept;
    public ImageView ivHangUp;

    /**
     * Set by acceptCall and by an agree event; it stops a second accept and keeps onDestroy from
     * resetting the call status to 1 and posting QuietEvent.
     */
    public boolean hasAnswered = false;

    /**
     * Assigned only together with a newly created ring player and cleared in releaseRingtone, so
     * it is non-null exactly while ringPlayer is.
     */
    public AudioManager mAudioManager;

    /**
     * dismissCancelDialog looks the dialog up again by the tag "cancel_wait" instead of relying on
     * this field.
     */
    public DialogFragment cancelDialog;

    // Static accessors for the helper classes of this screen
    public static VChatMsg getChatMsg(TelnorixCallingWait wait) {
        return wait.mChatMsg;
    }

    public static void invokeCall(TelnorixCallingWait wait) {
        wait.call();
    }

    public static void invokeShowCancelConfirm(TelnorixCallingWait wait) {
        wait.showCancelConfirm();
    }

    public static VideoCallContract getPresenter(TelnorixCallingWait wait) {
        return wait.mPresenter;
    }

    public static void invokeCancel(TelnorixCallingWait wait) {
        wait.cancelCall();
    }

    public static void invokeClickAccept(TelnorixCallingWait wait) {
        wait.onAcceptClick();
    }

    public static ImageView getHangUpView(TelnorixCallingWait wait) {
        return wait.ivHangUp;
    }

    public static void invokeAcceptCall(TelnorixCallingWait wait) {
        wait.acceptCall();
    }

    /**
     * Static entry point. With a call status of 3 or more, the start is dropped when a chat
     * screen, a call manager, another wait screen, the store or the billing proxy is in front;
     * otherwise the status drops to 1 and the launch goes on. An incoming message not newer than
     * the stored timestamp is ignored: with 1000 stored, timestamp 1000 is dropped and 1001 is
     * stored and shown. Outgoing calls skip that check but still overwrite the stored value.
     */
    public static void launch(Context context, VChatMsg chatMsg, boolean isVirtual) {
        Logger.v("CallingWait", "current " + App.getInstance().getCurrentActivity() + ",state=" + UserManager.getManager().getCallStatus());
        if (UserManager.getManager().getCallStatus() >= 3) {
            Analytics.getInstance().onEvent("call_wait_start_fail_calling");
            if (App.getInstance().getCurrentActivity() instanceof BaseVideoChatActivity || CallManagerHolder.get() != null) {
                return;
            }
            if (App.getInstance().getCurrentActivity() instanceof TelnorixCallingWait) {
                return;
            }
            if (App.getInstance().getCurrentActivity() instanceof TelnorixStore ||
                    ((App.getInstance().getCurrentActivity() != null)
                            && TextUtils.equals("com.android.billingclient.api.ProxyBillingActivity", App.getInstance().getCurrentActivity().getComponentName().getClassName()))) {
                //google pay弹框已经展现，不重置状态
                return;
            }
            // Reached only when none of those screens is on top; initView raises the status to 3
            // again once the screen opens.
            UserManager.getManager().updateCallStatus(1);

        }
        long lastTimestamp = PrefsUtil.getLong(context, "chat_timestamp", 0L);
        if (!chatMsg.isSelfCaller && chatMsg.timestamp <= lastTimestamp) {
            return;
        }
        // Stored before startActivity, so if the start fails an incoming message with the same
        // timestamp will still be dropped next time.
        PrefsUtil.putLong(context, "chat_timestamp", chatMsg.timestamp);
        Intent intent = new Intent(context, TelnorixCallingWait.class);
        intent.putExtra("data", chatMsg);
        intent.putExtra("isVirtualCall", isVirtual);
        // Required because the context passed in need not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A failed start is only logged and reported to analytics with the exception message as
        // "reason"; the caller gets no signal.
        try {
            context.startActivity(intent);
        } catch (Throwable t) {
            Logger.e("VideoChat", "TelnorixCallingWait start failed " + t);
            Analytics.getInstance().onEvent("call_wait_start_fail");
            HashMap<String, String> params = new HashMap<>();
            params.put("reason", t.getMessage());
            Analytics.getInstance().onEventWithParams("call_wait_start_fail", params);
        }
    }

    /**
     * Tip strings cycled through tvTip by startTipRotation.
     */
    public static final int[] textResIds = {
            R.string.incognito_mode,
            R.string.free_physical_gifts,
            R.string.free_gold,
            R.string.add_delete,
            R.string.incognito_mode_tips,
            R.string.more_info
    };

    public int tipIndex = 0;
    public Disposable tipDisposable;
    public JumpingBeans tipHelper;

    /**
     * Returns early if a rotation already runs, so repeated call() invocations start only one
     * timer. The first tip change comes after 3 seconds. The disposable is handed to the presenter
     * through bindDisposable.
     */
    public void startTipRotation() {
        if (tipDisposable != null) {
            return;
        }
        tipDisposable = Observable.interval(3, TimeUnit.SECONDS)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The index only grows and the modulo keeps it in range: on the seventh tick
                    // tipIndex is 6, and 6 % 6 shows the first string again.
                    tvTip.setText(textResIds[tipIndex++ % textResIds.length]);
                });
        mPresenter.bindDisposable(tipDisposable);
    }

    public View btnCancel;

    /**
     * Acts only for outgoing calls. With too little gold it asks the presenter to check
     * availability and opens the gold dialog 3 seconds later, marking scene 1 for recommended
     * calls; otherwise it requests the chat with mode 1.
     */
    public final void handleFromType1() {
        if (mChatMsg.isSelfCaller) {
            boolean balanceNotEnough = isBalanceInsufficient(mChatMsg.type);
            if (balanceNotEnough) {
                mPresenter.checkChatAvailable();
                Analytics.getInstance().onEvent("call_wait_report_money_not_enough");
                //金币不足，弹充值
                mPresenter.bindDisposable(TimerObservables.timerMillis(3000)
                        .subscribe(aLong -> {
                            if (mChatMsg.isSelfCaller && mChatMsg.fromRecommend) {
                                mFuncScene = 1;
                            }
                            DialogHelper.showGoldNotEnoughDialog(TelnorixCallingWait.this, mChatMsg.type, true);
                        }));
            } else {
                mPresenter.requestChat(mChatMsg.aid, mChatMsg.type, 1);
            }
        }
    }

    /**
     * Outgoing calls request the chat with mode 2. For a real incoming call a low balance only
     * opens the gold dialog after 3 seconds; the call keeps ringing. The balance tip is refreshed
     * in every case.
     */
    public final void handleFromType2() {
        if (mChatMsg.isSelfCaller) {
            mPresenter.requestChat(mChatMsg.aid, mChatMsg.type, 2);
        } else {
            if (!mChatMsg.fakeCall) {
                if (isBalanceInsufficient(mChatMsg.type)) {
                    mPresenter.bindDisposable(TimerObservables.timerMillis(3000)
                            .subscribe(aLong ->
                                    DialogHelper.showGoldNotEnoughDialog(TelnorixCallingWait.this,
                                            mChatMsg.type, true)));
                }
            }
        }
        updateBalanceTip();
    }

    /**
     * Thresholds by call type: type 0 needs 62 gold and type 1 needs 10. With 61 gold, type 0
     * gives true and type 1 false; any other type always gives false.
     */
    public final boolean isBalanceInsufficient(int type) {
        return (type == 0 && UserManager.getManager().getGold() < 62)
                || (type == 1 && UserManager.getManager().getGold() < 10);
    }

    /**
     * Ignores agree events for other cids or after this side cancelled. hasAnswered is set before
     * finish() so onDestroy leaves the call status alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoChatAgree(ChatData chatData) {
        if (TextUtils.equals(chatData.cid, mChatMsg.cid) && !isCancelled) {
            dismissCancelDialog();
            Analytics.getInstance().onEvent("chat_start_recv_agree");
            mPresenter.unregisterWaitForResponseTimer();
            hasAnswered = true;
            LoginManager.getInstance().videoChat(this, mChatMsg);
            finish();
        }
    }

    /**
     * Any stop event for this cid marks the wait cancelled, so later agree events are ignored.
     * Only reasons 2 and 1 close the screen, with the busy and cancelled toasts respectively;
     * other reasons leave it open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoChatStop(ReportInfo reportInfo) {
        if (TextUtils.equals(reportInfo.cid, mChatMsg.cid)) {
            isCancelled = true;
            dismissCancelDialog();
            int reason = reportInfo.reason;
            if (reason == 2) {
                //拒绝
                mPresenter.unregisterWaitForResponseTimer();
                Analytics.getInstance().onEvent("chat_start_recv_refuse");
                Toaster.showToast(getString(R.string.other_side_busy));
                UserManager.getManager().updateCallStatus(1);
                finish();
            } else if (reason == 1) {
                //成员取消
                mPresenter.unregisterWaitForResponseTimer();
                Analytics.getInstance().onEvent("chat_start_recv_cancel");
                Toaster.showToast(getString(R.string.other_side_cancled));
                UserManager.getManager().updateCallStatus(1);
                finish();
            }
        }
    }

    public final void dismissCancelDialog() {
        cancelDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("cancel_wait");
        if (cancelDialog != null) {
            cancelDialog.dismiss();
            cancelDialog = null;
        }
    }

    /**
     * Stops the ring and disables the hang-up button so a second tap sends nothing more. The
     * caller sends a hang-up and marks the wait cancelled; the callee sends a reject. It does not
     * call finish() itself.
     */
    public final void cancelCall() {
        //cancel ring
        releaseRingtone();
        ivHangUp.setEnabled(false);
        ivHangUp.setImageResource(R.mipmap.ic_hand_up_press);
        mPresenter.unregisterWaitForResponseTimer();
        if (mChatMsg.isSelfCaller) {
            Analytics.getInstance().onEvent("chat_start_send_cancel");
            mPresenter.sendHangUpMessage(mChatMsg.aid, mChatMsg.cid);
            isCancelled = true;
        } else {
            Analytics.getInstance().onEvent("chat_start_send_refuse");
            mPresenter.sendRejectMessage(mChatMsg.aid, mChatMsg.cid);
        }
        // Scene 3 is recorded for incoming calls from fromType 2 or fake calls, and onDestroy
        // reports it.
        if (!mChatMsg.isSelfCaller && (mChatMsg.fromType == 2 || mChatMsg.fakeCall)) {
            mFuncScene = 3;
        }
    }

    /**
     * hasAnswered makes repeated taps or listener calls run this body once.
     */
    public final void acceptCall() {
        if (!hasAnswered) {
            ivHangUp.setEnabled(false);
            hasAnswered = true;
            ivAccept.setImageResource(R.mipmap.ic_hand_up_press);
            // Cancel type 3 with -1; cancelCall drops it for virtual and fake calls.
            cancelCall(3, mChatMsg.cid, mChatMsg.aid, -1);
            mPresenter.unregisterWaitForResponseTimer();
            // The screen is not finished here; the chat start is left to LoginManager.
            LoginManager.getInstance().videoChat(this, mChatMsg);
        }
    }

    /**
     * A non-premium, non-male user whose stored call_click_status is 0 gets the subscription
     * dialog instead of answering. Fake calls never reach the permission step; with low balance
     * they open the gold dialog and set scene 3, and otherwise nothing happens. Real calls stop
     * the ring before the permission prompt, and the listener carries on from there.
     */
    public final void onAcceptClick() {
        int callClickStatus = PrefsUtil.getInt("call_click_status", 0);
        if (!UserManager.getManager().isPremium() && callClickStatus == 0
                && !UserManager.getManager().isMale()) {
            TelnorixSubscriptionDialog.launchDefault((Context) this);
        } else {
            // 进入到接通环节，即允许相机和麦克风
            if (mChatMsg != null && mChatMsg.fakeCall) {
                if (isBalanceInsufficient(mChatMsg.type)) {
                    DialogHelper.showGoldNotEnoughDialog(TelnorixCallingWait.this, mChatMsg.type, true);
                    mFuncScene = 3;
                }
            } else {
                releaseRingtone();
                PermissionHelper.requestPermissions(this, new CallPermissionCallListener(this),
                        PermissionList.permissions);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The three-way condition only changes the logged canSend flag; whenever mFuncScene is
        // positive the scene is reported for this aid in both branches.
        if (mFuncScene > 0) {
            if ((mOtherUserInfo != null && mOtherUserInfo.gender == 2)
                    || (mChatMsg.isSelfCaller && mChatMsg.gender == 2)
                    || (!mChatMsg.isSelfCaller && mChatMsg.fakeCall)) {
                Logger.info("canSend " + true + " mFuncScene=" + mFuncScene + ",mOtherUserInfo="
                        + mOtherUserInfo + ",mChatMsg=" + mChatMsg);
                AccountManager2.getInstance().reportCallScene(mFuncScene, mChatMsg.aid);
            } else {
                Logger.info("canSend " + false + " mFuncScene=" + mFuncScene + ",mOtherUserInfo="
                        + mOtherUserInfo + ",mChatMsg=" + mChatMsg);
                AccountManager2.getInstance().reportCallScene(mFuncScene, mChatMsg.aid);
            }
        }
        super.onDestroy();
        releaseRingtone();
        if (mRotateAnimator != null) {
            mRotateAnimator.cancel();
            mRotateAnimator = null;
        }
        if (tipHelper != null) {
            tipHelper.release();
            tipHelper = null;
        }
        // An unanswered wait returns the shared status to 1 so launch() no longer sees a call in
        // progress.
        if (!hasAnswered) {
            UserManager.getManager().updateCallStatus(1);
            EventBus.getDefault().post(new QuietEvent());
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // An outgoing call asks for confirmation first, while an incoming one is rejected and
        // closed at once.
        if (mChatMsg.isSelfCaller) {
            showCancelConfirm();
        } else {
            cancelCall();
            finish();
        }
    }

    /**
     * The returned dialog is kept so later code can dismiss it.
     */
    public final void showCancelConfirm() {
        Analytics.getInstance().onEvent("chat_start_cancel_confirm_dialog_show");
        cancelDialog = DialogHelper.showMessageDialog(this,
                getString(R.string.cancel_confirm, mChatMsg.name),
                new CancelDialogClickListener(this));
    }

    @Override
    public void initEvents() {
        // Clears the pending call message as this screen now owns it.
        App.getInstance().setPendingCallMsg((VChatMsg) null);
        ImmersionBar.with(this).reset().init();
        ivHeadBg = findViewById(R.id.ivBackground);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvName = findViewById(R.id.tvName);
        tvTip = findViewById(R.id.tvTips);
        tvStatus = findViewById(R.id.tvCallStatus);
        layoutCallInfo = findViewById(R.id.mllCallInfo);
        ivAccept = findViewById(R.id.ivAccept);
        ivHangUp = findViewById(R.id.ivHangUp);

        // The ring icon spins forever; the animator is kept so onDestroy can cancel it.
        ImageView ivRing = findViewById(R.id.ivRing);
        startRotate(ivRing);
        JumpingBeans.Builder tipBuilder = JumpingBeans.builder(tvStatus);
        tipBuilder.enableTips();
        tipHelper = tipBuilder.build();
        // The listener classes reach back into this screen through the static accessors above.
        ivAccept.setOnClickListener(new WaitClickListener(this));
        ivHangUp.setOnClickListener(new ConfirmClickListener(this));

        btnCancel = findViewById(R.id.llCancel);
        ImageView ivCancelConfirm = findViewById(R.id.ivCancelImage);
        // The image inside llCancel is disabled so that only the container's listener handles
        // taps.
        ivCancelConfirm.setEnabled(false);
        ivCancelConfirm.setFocusable(false);
        btnCancel.setOnClickListener(new SettingsClickListener(this));
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Values of 3 or more make launch() treat a call as in progress.
        UserManager.getManager().updateCallStatus(3);
        // The message put in by launch() under "data".
        mChatMsg = (VChatMsg) getIntent().getSerializableExtra("data");
        // mPresenter is only assigned in setPresenter, yet it is used right below, so the
        // presenter constructor is expected to call setPresenter.
        new VideoCallPresenter(this);
        if (mChatMsg.isSelfCaller) {
            ivAccept.setVisibility(View.GONE);
        } else {
            ivAccept.setVisibility(View.VISIBLE);
            // Incoming calls slide the info block up 120dp and start the response timer right
            // away; outgoing calls do this in showChatMessage once the chat request succeeds.
            slideY(layoutCallInfo, 0, -DensityUtils.dp2px(120f));
            mPresenter.registerWaitForResponseTimer();
        }
        // Visible only when the user is not male, fromType is 2 and the call is not fake.
        btnCancel.setVisibility(UserManager.getManager().isMale()
                || mChatMsg.fromType != 2
                || mChatMsg.fakeCall ? View.GONE : View.VISIBLE);
        startRingtone();
        // Outgoing calls keep the layout's default status text.
        if (mChatMsg != null && mChatMsg.isSelfCaller) {
            return;
        }

        if (mChatMsg != null && mChatMsg.type == 1) {
            ViewUtils.setText(tvStatus, getString(R.string.call_status_incoming_call_voice));
        } else if (mChatMsg != null && mChatMsg.type == 0) {
            ViewUtils.setText(tvStatus, getString(R.string.call_status_incoming_call));
        }
    }

    /**
     * Shown only to non-male premium users, with the figure matching the thresholds of
     * isBalanceInsufficient: "62" for type 0 and "10" for every other type.
     */
    public final void updateBalanceTip() {
        if (!UserManager.getManager().isMale() && UserManager.getManager().isPremium()) {
            findViewById(R.id.layoutBalance).setVisibility(View.VISIBLE);
            TextView tvBalanceTip = findViewById(R.id.tvBalanceTip);
            tvBalanceTip.setText(getString(R.string.your_balance));
            tvBalanceTip.setVisibility(View.VISIBLE);
            tvBalanceTip.setText(getString(R.string.your_balance, mChatMsg.type == 0 ? "62" : "10"));
        } else {
            ViewUtils.setVisibility(findViewById(R.id.layoutBalance), View.INVISIBLE);
            ViewUtils.setVisibility(findViewById(R.id.tvBalanceTip), View.INVISIBLE);
        }
    }


    private ObjectAnimator mRotateAnimator;

    /**
     * One full turn every 2 seconds; a repeat count of -1 is ValueAnimator.INFINITE.
     */
    public final void startRotate(View image) {
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(image, "rotation", 0, 360).setDuration(2000);
        mRotateAnimator = mAnimator;
        mAnimator.setRepeatCount(-1);
        mAnimator.start();
    }

    /**
     * Read from the intent in setPresenter, so it is only valid from then on.
     */
    public boolean isVirtualCall;
    public VideoCallContract mPresenter;
    public UserInfoResponse mOtherUserInfo;
    public VChatMsg mChatMsg;
    /**
     * Stays 0 unless an outcome sets it; only positive values are reported in onDestroy.
     */
    public int mFuncScene;
    @Override
    public void setPresenter(VideoCallContract presenter) {
        mPresenter = presenter;
        mPresenter.fetchUserInfo(mChatMsg.aid);
        isVirtualCall = getIntent().getBooleanExtra("isVirtualCall", false);
        Log.v("CallWait", "mChatMsg=" + JsonUtil.toJson(mChatMsg) + ",isVirtualCall=" + isVirtualCall);
        if (!mChatMsg.isSelfCaller) {
            Analytics.getInstance().onEvent("video_chat_start_call_wait_show_" + (mChatMsg.channel == 0 ? "zego" : "agora"));
            call();
        } else {
            PermissionHelper.requestPermissions(this, new CallPermissionDialogListener(this),
                    PermissionList.permissions);
        }
    }

    /**
     * Virtual calls never send chat requests; they go through showRecvMode instead. The tip
     * rotation starts in both cases.
     */
    public final void call() {
        if (!isVirtualCall) {
            dispatchByFromType();
        } else {
            showRecvMode();
        }
        startTipRotation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_calling_wait;
    }

    /**
     * Reports a start-timeout event and sends a cancel for this cid. Scene 4 is set for outgoing
     * fromType 1 calls when either the message or the fetched profile has gender 2.
     */
    @Override
    public void hideLoading() {
        Analytics.getInstance().onEvent("chat_request_chat_start_timeout");
        mPresenter.sendCancelMessage(mChatMsg.aid, mChatMsg.cid);
        boolean recommendUser = mChatMsg.gender == 2
                || (mOtherUserInfo != null && mOtherUserInfo.gender == 2);
        if (mChatMsg.fromType == 1 && mChatMsg.isSelfCaller && recommendUser) {
            mFuncScene = 4;
        }
    }

    @Override
    public void showUserInfo(UserInfoResponse userInfoResponse) {
        mOtherUserInfo = userInfoResponse;
        ImageLoader avatarLoader = ImageLoader.getInstance();
        ImageRequest.Builder avatarRequest = new ImageRequest.Builder();
        avatarRequest.url(userInfoResponse.head);
        avatarRequest.diskCacheStrategy(3);
        avatarRequest.centerCrop();
        avatarRequest.setDuration(2000);
        avatarRequest.placeholderId(UserManager.getHeaderResId(userInfoResponse.aid, userInfoResponse.gender));
        avatarRequest.imageView(ivAvatar);
        avatarLoader.load(this, avatarRequest.build());
        ImageLoader backgroundLoader = ImageLoader.getInstance();
        ImageRequest.Builder backgroundRequest = new ImageRequest.Builder();
        backgroundRequest.url(userInfoResponse.head);
        backgroundRequest.diskCacheStrategy(3);
        backgroundRequest.blur();
        backgroundRequest.placeholderId(R.mipmap.calling_wait_default);
        backgroundRequest.setDuration(2000);
        backgroundRequest.imageView(ivHeadBg);
        backgroundLoader.load(this, backgroundRequest.build());
        tvName.setText(userInfoResponse.name);
    }

    @Override
    public void showChatMessage(VChatMsg chatMsg) {
        Analytics.getInstance().onEvent("chat_request_chat_start_success");
        int oldGender = mChatMsg.gender;
        boolean fromRecommend = mChatMsg.fromRecommend;
        this.mChatMsg = chatMsg;
        if (mChatMsg.isSelfCaller) {
            mChatMsg.gender = oldGender;
            mChatMsg.fromRecommend = fromRecommend;
        }
        Analytics.getInstance().onEvent("video_chat_start_call_wait_show_" + (mChatMsg.channel == 0 ? "zego" : "agora"));
        slideY(layoutCallInfo, 0, -DensityUtils.dp2px(120f));
        mPresenter.registerWaitForResponseTimer();
    }

    @Override
    public void showUserList(UserListResponse userListResponse) {
        Toaster.showToastOnMainThread(getString(R.string.calling_fail));
        Analytics.getInstance().onEvent("call_wait_show_recommend_dialog_" + (userListResponse.list == null ? 0 : userListResponse.list.size()));
        mPresenter.bindDisposable(TimerObservables.timerMillis(2500)
                .subscribe(new RecommendDialogConsumer(this, userListResponse)));
    }

    @Override
    public void onCallEnded() {
        UserManager.getManager().updateCallStatus(1);
        finish();
    }

    @Override
    public void onError(String error) {
        Toaster.showToast(error);
    }

    /**
     * Written by onVideoChatStop and cancelCall and read by onVideoChatAgree.
     */
    public volatile boolean isCancelled = false;

    @Override
    public void showError(int code, String error, int type) {
        Analytics.getInstance().onEvent("chat_request_chat_start_failed_error_" + code);
        if (code == 1) {
            if (mChatMsg.isSelfCaller && mChatMsg.fromRecommend) {
                mFuncScene = 1;
            }
            DialogHelper.showGoldNotEnoughDialog(this, type, true);
        } else if (code == 9007 && !UserManager.getManager().isMale()) {
            TelnorixSubscriptionDialog.launchDefault((Context) this);
        } else {
            if (code == 20) {
                boolean recommendUser = mChatMsg.gender == 2
                        || (mOtherUserInfo != null && mOtherUserInfo.gender == 2);
                if (mChatMsg.fromType == 1 && mChatMsg.isSelfCaller && recommendUser) {
                    mFuncScene = 4;
                }
            }
            Toaster.showToast(error);
            finish();
        }
    }

    @Override
    public void stopWaiting() {
        Toaster.showToast(getString(R.string.calling_fail));
        finish();
    }

    /**
     * Animates from start to end over 500 ms; each call starts again from start, so repeating it
     * does not move the view further.
     */
    public void slideY(View view, int start, int end) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",
                start, end).setDuration(500);
        animator.start();
    }

    @Override
    public void cancelCall(int cancelType, String cid, String otherSideId, int acceptSelf) {
        //虚拟邀约，不发cancel
        if (isVirtualCall) {
            return;
        }
        if (mChatMsg != null && mChatMsg.fakeCall) {
            return;
        }
        AccountManager2.getInstance().cancelCall(cancelType, cid, otherSideId, acceptSelf);
    }

    public MediaPlayer ringPlayer;

    /**
     * A stored ring_url is played if set, otherwise the bundled ringtone. MediaPlayer.create
     * returns null when it cannot prepare, in which case nothing plays. Playback starts only when
     * audio focus is granted, and every exception is swallowed. A second call reuses the existing
     * player.
     */
    public void startRingtone() {
        try {
            if (ringPlayer == null) {
                String ringUrl = PrefsUtil.getString("ring_url", null);
                if (ringUrl == null) {
                    ringPlayer = MediaPlayer.create(this, R.raw.phone);
                } else {
                    ringPlayer = MediaPlayer.create(this, Uri.parse(ringUrl));
                }

                mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            }
            if (ringPlayer == null) {
                return;
            }
            ringPlayer.setLooping(true);
            int ret = mAudioManager.requestAudioFocus(this,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                ringPlayer.start();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Stops, resets and releases the player, then gives up audio focus; once ringPlayer is null,
     * further calls do nothing.
     */
    public void releaseRingtone() {
        if (ringPlayer != null) {
            ringPlayer.stop();
            ringPlayer.reset();
            ringPlayer.release();
            ringPlayer = null;
            mAudioManager.abandonAudioFocus(this);
            mAudioManager = null;
        }
    }

    /**
     * Any fromType other than 1 or 2 sends nothing, though call() still starts the tips.
     */
    public final void dispatchByFromType() {
        if (mChatMsg.fromType == 1) {
            handleFromType1();
        } else if (mChatMsg.fromType == 2) {
            handleFromType2();
        }
    }

    /**
     * In virtual mode only outgoing calls do more than slide the info block: low balance opens the
     * gold dialog after 3 seconds, otherwise MatchHostConsumer runs after 1 second.
     */
    public final void showRecvMode() {
        slideY(layoutCallInfo, 0, -DensityUtils.dp2px(120f));

        if (mChatMsg.isSelfCaller) {
            boolean balanceNotEnough = isBalanceInsufficient(mChatMsg.type);
            if (balanceNotEnough) {
                mPresenter.checkChatAvailable();
                Analytics.getInstance().onEvent("call_wait_report_money_not_enough");
                //金币不足，弹充值
                mPresenter.bindDisposable(TimerObservables.timerMillis(3000)
                        .subscribe(aLong -> DialogHelper.showGoldNotEnoughDialog(TelnorixCallingWait.this, mChatMsg.type, true)));
            } else {
                mPresenter.bindDisposable(TimerObservables.timerMillis(1000)
                        .subscribe(new MatchHostConsumer(this)));
            }
        }
    }

    @Override
    public void onMatchFound() {
        if (!mChatMsg.isSelfCaller) {
            if (mOtherUserInfo != null) {
                PushSender.sendCallNotice(this, mOtherUserInfo.name,
                        mOtherUserInfo.head, mOtherUserInfo.aid);
            }
        } else {
            Toaster.showToastRes(R.string.host_busy);
        }
        UserManager.getManager().updateCallStatus(1);
        if (mChatMsg != null && mChatMsg.isSelfCaller && UserManager.getManager().getGender() == 1) {
            if (mChatMsg.gender == 2 || (mOtherUserInfo != null && mOtherUserInfo.gender == 2)) {
                EventBus.getDefault().post(new TextEvent(mChatMsg.aid));
            }
        }
        finish();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Logger.debug("audio focus change");
    }

    @Override
    public void onResume() {
        if (mChatMsg != null && mChatMsg.aid != null) {
            NotificationHelper.cancelNotification(mChatMsg.aid, 1002);
        }

        super.onResume();
        // A non-male user who turned is_accept_host_call off (default on) has real fromType 2
        // calls cancelled on every resume.
        if (mChatMsg.fromType == 2 && !UserManager.getManager().isMale()
                && !PrefsUtil.getBoolean("is_accept_host_call", true) && !mChatMsg.fakeCall) {
            cancelCall();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            PermissionHelper.requestPermissions(this, new CallPermissionFinishListener(this),
                    PermissionList.permissions);
        } else if (requestCode == 1001) {
            PermissionHelper.requestPermissions(this, new CallingPermissionListener(this),
                    PermissionList.permissions);
        } else if (requestCode == 2000 && resultCode == TelnorixSubscriptionDialog.RESULT_CODE) {
            cancelCall();
            finish();
        }
    }

}
