/*
 * Runs one video or voice call with the user otherUid. The constructor reads the call settings
 * from the VChatMsg, picks a room engine by channel, registers on EventBus and starts a 30-second
 * stream health check. When publishing and playing are both set true through the static setters,
 * startWhenReady starts a one-second timer. The timer updates the shown call time, and when gold
 * sync is off it debits or credits the local gold count. EventBus handlers filter pushed commands,
 * chat, gifts, money updates and stop reports by cid and otherUid. Every hangup goes through
 * onUserHangup into stopVideoChat; reason 7 is the zoom-out path, which keeps the call running
 * behind a floating window.
 */
package app.videochat.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.model.ReceiveGiftPushModel;
import com.obrirel.telnorix.model.RoomMsgItem;
import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.model.bean.GroupMsgModel;
import com.obrirel.telnorix.model.bean.TranslateTextBean;
import com.obrirel.telnorix.ui.act.mvpa.video.call.agora.TelnorixAgoraVideoChat;
import com.obrirel.telnorix.ui.act.mvpa.video.call.zego.TelnorixZegoVideoChat;
import com.obrirel.telnorix.widgets.VideoLiveView;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import app.user.manager.UserManager;
import app.analytics.Analytics;
import app.mvp.presenter.BasePresenter;
import app.event2.FailReason;
import app.event2.UpdateMoneyEvent;
import app.event.detail.CloseEvent;
import app.event.detail.DataHolder;
import app.event.detail.QuietEvent;
import app.im.msg.body.RecvUpdateMoneyMessage;
import app.event.RecvVideoChatCommandMessage;
import app.account.AccountManager2;
import app.net.api.UserApi;
import app.net.api.CallApi;
import app.net.api.FollowApi;
import app.net.rest.impl.ApiClient;
import app.net.rest.impl.FollowApiImpl;
import app.chat.model.ReportInfo;
import app.event.detail.GiftPushState;
import app.event.detail.MessageWrapperEvent;
import app.ui.util.DensityUtils;
import app.ui.helper2.TimerObservables;
import app.ui.helper2.Toaster;
import call.wait.presenter.CallManagerHolder;
import common.floatwindow.SettingsPresenter;
import app.util.log.Logger;

public class VideoChatPresenter extends BasePresenter<VideoChatView> implements VideoChatContract {
    public CallApi mApi;
    public String mUid;
    public String mName;
    /**
     * Used for follow, unfollow and report requests about otherUid.
     */
    public FollowApi followApi = new FollowApiImpl();
    public UserApi userApi = new ApiClient();
    public Disposable timerDisposable;
    public Disposable streamCheckDisposable;
    public String mCid;
    /**
     * 0 means a video call. Any other value is treated as voice: the camera starts off,
     * switchCamera and toggleCamera do nothing, and initRoom skips enableVideo.
     */
    public int mCallType = 0;
    /**
     * Gold charged or credited once per minute of call time; 0 switches the timer to counting down
     * the free leftMinutes instead.
     */
    public int mSpeed;
    public boolean cameraEnabled = true;
    public boolean videoEnabled = true;
    public boolean speakerEnabled = true;
    public boolean frontCamera = true;
    public List<RoomMsgItem> roomMsgs;
    /**
     * 0 selects ZegoEngine and the Zego activity, 1 selects StreamPublisher; zoomIn and the bind
     * methods treat any nonzero value like 1.
     */
    public int channel;
    /**
     * Counts timer ticks since startTimer; it is incremented after each display update, so the
     * first tick sees 0.
     */
    public int elapsedSeconds = 0;
    public int gold;
    public final VChatMsg callMsg;
    public String otherUid;
    public String headUrl;
    public String receiveName;
    /**
     * True while the call lives in the floating window; onDestroy then returns at once, so closing
     * the activity does not end the call.
     */
    public boolean zoomedOut = false;

    /**
     * Both this and playing must be true before startWhenReady starts billing, and the stream
     * checker reports an error while either is false.
     */
    public boolean publishing = false;
    public boolean playing = false;

    public CallEngine roomClient;
    /**
     * Timestamps of commands already handled, used to drop duplicates; onDestroy sets it to null,
     * so commands arriving after teardown are ignored.
     */
    public Set<Long> receivedTimestamps = new HashSet<>();
    /**
     * Only chat and gift messages newer than these times are shown, which drops repeats and older
     * out-of-order pushes.
     */
    public long lastChatTime;
    public long lastGiftTime;
    /**
     * Free minutes available to this call; read only when mSpeed is 0.
     */
    public final int leftMinutes;
    public UserInfoResponse userInfo;
    public String publishStreamId;
    public String playStreamId;
    public boolean builtInSpeakerOn = true;
    public ZegoStreamInfo streamInfo;
    /**
     * Set at the end of startVideoChat so that startWhenReady starts the call at most once.
     */
    public boolean started = false;
    /**
     * Both states stay -1 until their static setters run, and are passed to the view with stream
     * errors.
     */
    public int publishState = -1;
    public int playState = -1;
    public boolean loginPending = false;

    /**
     * Fields are assigned before initRoom because initRoom reads channel, mCallType,
     * speakerEnabled, frontCamera and builtInSpeakerOn.
     */
    public VideoChatPresenter(VideoChatView view, CallApi api, String uid, String receiveName, String otherUid, String name, VChatMsg data, boolean builtInSpeaker) {
        super(view);
        this.builtInSpeakerOn = builtInSpeaker;
        this.mApi = api;
        this.mUid = uid;
        this.mName = name;
        this.otherUid = otherUid;
        this.receiveName = receiveName;
        this.callMsg = data;
        this.mCid = data.cid;
        gold = UserManager.getManager().getGold();
        leftMinutes = data.leftMinutes;
        mSpeed = data.speed;
        mCallType = data.type;
        channel = data.channel;

        // Voice calls start with the camera off and the front camera unselected; video calls start
        // with the front camera on.
        if (mCallType == 0) {
            cameraEnabled = true;
            frontCamera = true;
        } else {
            cameraEnabled = false;
            frontCamera = false;
        }

        UserManager.getManager().setCid(mCid);

        // Registration happens here, so each constructed presenter must be released through
        // destroy or onDestroy.
        EventBus.getDefault().register(this);
        initRoom();
        getView().setPresenter(this);

        registerStreamChecker();
    }

    /**
     * Static setters return the value they store, so a caller can set a field and use the value in
     * one expression.
     */
    public static boolean setPublishing(VideoChatPresenter presenter, boolean publishing) {
        presenter.publishing = publishing;
        return publishing;
    }

    public static boolean setPlaying(VideoChatPresenter presenter, boolean playing) {
        presenter.playing = playing;
        return playing;
    }

    public static VChatMsg getCallMsg(VideoChatPresenter presenter) {
        return presenter.callMsg;
    }

    public static ZegoStreamInfo setStreamInfo(VideoChatPresenter presenter, ZegoStreamInfo info) {
        presenter.streamInfo = info;
        return info;
    }

    /**
     * Goes through destroy, which only unregisters and runs the base teardown; it skips this
     * class's onDestroy logout and cleanup.
     */
    public static void destroyPresenter(VideoChatPresenter presenter) {
        presenter.destroy();
    }

    /**
     * onDestroy leaves unregistration undone when it starts queryFreeMinutes, so the presenter
     * stays registered until this runs.
     */
    public final void destroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void fetchUserInfo() {
        Logger.d("VideoChat", "fetch user info");
        subscribe(userApi.fetchUserInfo(otherUid)
                .subscribe(response -> {
                    VideoChatPresenter.this.userInfo = response;
                    UserInfoResponse userInfo = VideoChatPresenter.this.userInfo;
                    if (userInfo != null) {
                        headUrl = userInfo.head;
                    }
                    Logger.d("VideoChat", "fetch user success");
                    callMsg.rid = response.rid;
                    getView().onFetchUserInfoSuccess(response);
                }, new FetchUserInfoErrorCallback(this)));
    }

    @Override
    public int getChannel() {
        return channel;
    }

    @Override
    public String getCid() {
        return mCid;
    }

    @Override
    public void onDestroy() {
        if (zoomedOut) return;
        boolean dispatched = false;
        if (getElapsedSeconds() > 0) {
            if (userInfo != null && userInfo.gender == 2) {
                dispatched = true;
                queryFreeMinutes();
            }
        }
        if (receivedTimestamps != null) {
            receivedTimestamps.clear();
            receivedTimestamps = null;
        }
        stopRoomPreview();
        roomClient.logoutRoom();
        UserManager.getManager().clearCallInfo();
        UserManager.getManager().updateCallStatus(1);
        EventBus.getDefault().post(new QuietEvent());
        EventBus.getDefault().post(new CloseEvent());
        if (!dispatched) {
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        }
    }

    @Subscribe
    public void onEvent(UpdateMoneyEvent data) {
        if (data.type == 2) {
            gold = data.golds;
            if (elapsedSeconds > 0) {
                int seconds = elapsedSeconds % 60;
                if (seconds < 6) {
                    if (isOutgoingCall()) {
                        gold -= mSpeed;
                    } else if (UserManager.getManager().isMale()) {
                        gold += Math.floor(0.3 * mSpeed);
                    }
                }
            }
            getView().onCoinChanged(gold, mSpeed);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCommand(DataHolder response) {
        if (response.data == null) return;
        if (receivedTimestamps == null) return;
        if (receivedTimestamps.contains(response.data.timestamp)) return;
        if (TextUtils.equals(response.cid, mCid) && TextUtils.equals(response.data.aid, otherUid)) {
            receivedTimestamps.add(response.data.timestamp);
            handleCommand(response.data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUpdateMoney(RecvUpdateMoneyMessage data) {
        Toaster.suppressMessage("gold=" + data.gold + ",changeGold=" + data.changeGold + ",reason=" + data.reason);
        if (goldSyncEnabled) {
            if (data.reason == 1) {
                UserManager.getManager().setGold(data.gold);
                gold = data.gold;
                getView().onCoinChanged(gold, mSpeed);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopVideoChat(ReportInfo response) {
        if (!TextUtils.equals(response.cid, mCid)) return;
        if (response.reason != 2 && response.reason != 1) {
            onUserHangup(false, false, response.reason, "receive_" + response.reason);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveChatMessage(MessageWrapperEvent data) {
        if (data.message.type != 1) return;
        if (data.message.timestamp <= lastChatTime) return;
        if (TextUtils.equals(data.message.aid, otherUid)) {
            getView().addSystemMsg(data.message);
            lastChatTime = data.message.timestamp;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGiftMessage(GiftPushState data) {
        if (data.status != 1) return;
        if (TextUtils.equals(otherUid, data.model.sendId)) {
            if (data.model.timestamp <= lastGiftTime) return;
            getView().addGiftMsg(false, data.model);
            lastGiftTime = data.model.timestamp;
            if (UserManager.getManager().isMale()) {
                // beans is the gift's value as the sender's spend, so negative: the host gains 30%
                // of it, rounded down. -10 beans give 3, -7 give floor(2.1) = 2.
                gold += Math.floor(0.3 * -data.model.beans);
                getView().onCoinChanged(gold, mSpeed);
            }
        }
    }

    @Override
    public void switchCamera() {
        if (mCallType != 0) return;
        frontCamera = !frontCamera;
        roomClient.setFrontCam(frontCamera);
    }

    /**
     * Only the Zego channel stops publishing, preview and playback here; for channel 1, the
     * logoutRoom call in onDestroy is the only step that stops the engine.
     */
    public final void stopRoomPreview() {
        if (channel == 0) {
            ZegoEngine.getInstance().stopPublishing();
            ZegoEngine.getInstance().stopPreview();
            if (streamInfo != null) {
                ZegoEngine.getInstance().stopPlayingStream(streamInfo.streamID);
            }
        }
    }

    /**
     * Uses callMsg.cid, which the constructor also copied into mCid.
     */
    public final void queryFreeMinutes() {
        subscribe(userApi.getEvaluateConfig(callMsg.cid)
                .subscribe(new FreeMinutesSuccessCallback(this), new FreeMinutesErrorCallback(this)));
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public List<RoomMsgItem> getRoomMsgs() {
        return roomMsgs == null ? (roomMsgs = new ArrayList<>()) : roomMsgs;
    }

    @Override
    public void setStreamIds(String publishStreamId, String playStreamId) {
        this.publishStreamId = publishStreamId;
        this.playStreamId = playStreamId;
    }

    /**
     * Shows the current balance at once. A second call reuses the existing interval instead of
     * creating another timer; subscribe registers it with the base presenter so it is disposed
     * with it.
     */
    public void startTimer() {
        getView().onCoinChanged(gold, mSpeed);
        if (timerDisposable == null) {
            // Observed on the main thread, so gold and elapsedSeconds change on the same thread as
            // the MAIN-mode EventBus handlers.
            timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            // For a non-male SVIP level 2 user on a qualifying call, the free time
                            // is taken off once it has passed. With svipFreeTime 60 and 90 ticks,
                            // time is 30; before 60 ticks time stays equal to the tick count.
                            int time = elapsedSeconds;
                            if (callMsg != null) {
                                if (callMsg.svipFreeTime > 0) {
                                    if (!UserManager.getManager().isMale()) {
                                        if ((callMsg.isSelfCaller && callMsg.gender == 2) || callMsg.fromType == 2) {
                                            if (UserManager.getManager().isVip() && UserManager.getManager().getVipLevel()==2) {
                                                int vipFreeTime = callMsg.svipFreeTime;
                                                if (time > vipFreeTime) {
                                                    time = elapsedSeconds - vipFreeTime;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            int hour = 0;
                            int min = 0;
                            int sec = 0;
                            // Splits time into parts; 3725 gives min 62, sec 5, then hour 1 and
                            // min 2. A charge or credit applies when sec is 0, and the first tick
                            // has time 0, so the first minute is settled as soon as the timer
                            // starts.
                            if (mSpeed != 0) {
                                min = time / 60;
                                sec = time % 60;
                                hour = min / 60;
                                min -= hour * 60;
                                if (sec == 0 && !goldSyncEnabled) {
                                    if (isOutgoingCall()) {
                                        gold -= mSpeed;
                                        getView().onCoinChanged(gold, mSpeed);
                                    } else if (UserManager.getManager().isMale()) {
                                        gold += Math.floor(0.3 * mSpeed);
                                        getView().onCoinChanged(gold, mSpeed);
                                    }
                                }
                            } else if (isOutgoingCall()) {
                                int remainSec = leftMinutes * 60 - time;
                                // The early return skips the increment, so each later tick repeats
                                // this notice until the timer is disposed.
                                if (remainSec <= 0) {
                                    getView().onNotEnoughCards();
                                    UserManager.getManager().updateCallStatus(1);
                                    return;
                                } else {
                                    min = remainSec / 60;
                                    sec = remainSec % 60;
                                    hour = min / 60;
                                    min -= hour * 60;
                                }
                            }

                            // True only once the SVIP offset has changed the shown time.
                            boolean animate = elapsedSeconds != time;
                            getView().updateTimeText(hour, min, sec, animate);

                            elapsedSeconds++;
                            // Heartbeat after ticks 10, 20, 30 and so on.
                            if (elapsedSeconds % 10 == 0) {
                                AccountManager2.getInstance().reportHeartbeat();
                            }
                        }
                    });
        }
        subscribe(timerDisposable);
    }

    @Override
    public boolean isFrontCamera() {
        return frontCamera;
    }

    @Override
    public void unfollowUser() {
        subscribe(followApi.unFollow(otherUid)
                .subscribe(response -> {
                    getView().onUnfollowed();
                }, new UnfollowErrorCallback(this)));
    }

    @Override
    public String getHeadUrl() {
        return headUrl;
    }

    @Override
    public int getElapsedSeconds() {
        return elapsedSeconds;
    }

    /**
     * Decides which side pays. fromType 1 means the caller pays, fromType 2 means the callee pays,
     * and any other fromType counts as paying.
     */
    public boolean isOutgoingCall() {
        if (callMsg.fromType == 1) {
            return callMsg.isSelfCaller;
        } else if (callMsg.fromType == 2) {
            return !callMsg.isSelfCaller;
        }
        return true;
    }

    @Override
    public void setGold(int gold) {
        this.gold = gold;
        if (elapsedSeconds > 0) {
            int seconds = elapsedSeconds % 60;
            // Same first-6-seconds adjustment as the UpdateMoneyEvent handler. Keep the two in step.
            if (seconds < 6) {
                if (isOutgoingCall()) {
                    this.gold -= mSpeed;
                } else if (UserManager.getManager().isMale()) {
                    this.gold += Math.floor(0.3 * mSpeed);
                }
            }
        }
        getView().onCoinChanged(this.gold, mSpeed);
    }

    @Override
    public boolean isAudioEnabled() {
        return speakerEnabled;
    }

    @Override
    public void toggleAudio() {
        // speakerEnabled backs isAudioEnabled, so the mute state and the engine stay in step.
        speakerEnabled = !speakerEnabled;
        roomClient.enableSpeaker(speakerEnabled);
    }

    @Override
    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    /**
     * Starts true and nothing in this class changes it. While it is true, balances come only from
     * server pushes, never from the timer.
     */
    public boolean goldSyncEnabled = true;

    public final void logEvent(String event) {
        Analytics.getInstance().onEvent(event);
    }

    public void registerStreamChecker() {
        // Every tick with a stream down reports call state 2 and tells the view. Code 8 means the
        // publish side is up but playback is down; code 4 means publishing is down. It keeps
        // firing until disposeStreamChecker runs.
        if (streamCheckDisposable == null) {
            Logger.i("VideoChat", "registerStreamStatusCheckerDisposable");
            streamCheckDisposable = TimerObservables.timerSeconds(30, 30)
                    .subscribe((Consumer<Long>) aLong -> {
                        Logger.i("VideoChat", "streamStatusChecker publishStreamStatus=" + publishing + ",playStreamStatus=" + playing);
                        if (!publishing || !playing) {
                            logFormatted("stream_status_error_%s_%s", publishing, playing);

                            AccountManager2.getInstance().reportCallState(2, mCid, otherUid, publishing ? 8 : 4);

                            getView().onStreamPushed(!publishing ? 4 : 8, publishState, playState);
                        }
                    });
        }
        subscribe(streamCheckDisposable);
    }

    public void disposeStreamChecker() {
        // Nulling the field lets registerStreamChecker create a fresh checker later.
        if (streamCheckDisposable != null) {
            removeCallback(streamCheckDisposable);
            streamCheckDisposable = null;
        }
    }

    @Override
    public void stopVideoChat(int reason) {
        Logger.i("VideoChat", "stopVideoChat reason=" + reason);
        if (reason != 7) {
            disposeTimer();
            EventBus.getDefault().post(new FailReason(reason));
            disposeStreamChecker();
            UserManager.getManager().updateCallStatus(1);
        }
        getView().closeCall();
    }

    @Override
    public boolean isBuiltInSpeakerOn() {
        return builtInSpeakerOn;
    }

    public final void logFormatted(String str, Object... vars) {
        // Passes the format string and arguments to Analytics, as used for
        // "stream_status_error_%s_%s".
        Analytics.getInstance().logFormatted(str, vars);
    }

    @Override
    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    @Override
    public void addGold(int golds) {
        gold += golds;
        getView().onCoinChanged(gold, mSpeed);
    }

    @Override
    public void zoomOut() {
        Logger.i("VideoCall", "zoom out activity");
        if (zoomedOut) return;
        zoomedOut = true;
        onUserHangup(true, false, 7, "zoom");

        attachView(new ProxyVideoView(App.getInstance()));
        getView().setPresenter(this);
        try {
            if (SettingsPresenter.get() != null) {
                SettingsPresenter.destroy();
            }
        } catch (Throwable ignored) {
        }
        SettingsPresenter.Builder createSor = SettingsPresenter.create(App.getInstance());
        createSor.setView(getView().getRootView());
        createSor.setAlpha(0, 0.4f);
        createSor.setScaleX(0, 0.6f);
        createSor.setScaleY(0, 0.6f);
        createSor.setY(DensityUtils.dpToPx(16));
        createSor.setPadding(3, DensityUtils.dpToPx(16), DensityUtils.dpToPx(16), DensityUtils.dpToPx(16), DensityUtils.dpToPx(16));
        createSor.setAnimation(300, new AccelerateInterpolator());
        createSor.setTouchable(true);
        createSor.build();
    }

    @Override
    public void resetZoom() {
        zoomedOut = false;
        try {
            SettingsPresenter.destroy();
        } catch (Throwable ignored) {
        }
    }

    public final void startWhenReady() {
        // Called after each stream state change; billing starts only on the first moment both
        // streams are up.
        if (publishing && playing && !started) {
            startVideoChat();
        }
    }

    @Override
    public void startCall() {
        logEvent("video_chat_login_room_" + (channel == 0 ? "zgeo:" : "agora") + "_" + (mCallType == 0 ? "video" : "voice"));
        Logger.i("VideoChat", "login room");
        roomClient.loginRoom(mCid, UserManager.getManager().getRid());
    }

    @Override
    public void refreshView() {
        if (userInfo != null) {
            getView().onFetchUserInfoSuccess(userInfo);
        } else {
            fetchUserInfo();
        }
        getView().onCoinChanged(gold, mSpeed);
        getView().updateLocalVideo(videoEnabled);
    }

    @Override
    public void toggleCamera() {
        if (mCallType != 0) return;
        cameraEnabled = !cameraEnabled;
        roomClient.enableCamera(cameraEnabled);
    }

    public final void disposeTimer() {
        // Removes the timer from the base presenter's callbacks; unlike disposeStreamChecker, the
        // field keeps its value.
        if (timerDisposable != null) {
            removeCallback(timerDisposable);
        }
    }

    @Override
    public String getOtherUid() {
        return otherUid;
    }

    @Override
    public void followUser() {
        subscribe(followApi.follow(otherUid)
                .subscribe(response -> {
                    getView().onFollowSuccess();
                }, new SilentErrorCallback(this)));
    }

    public final void initRoom() {
        // Sets the listener and the initial speaker, camera and audio-route state on the engine
        // before startCall logs in.
        if (channel == 0) {
            roomClient = ZegoEngine.getInstance();
        } else if (channel == 1) {
            roomClient = StreamPublisher.getInstance();
        }
        roomClient.setEventListener(new VideoChatEventListener(this));
        roomClient.enableSpeaker(speakerEnabled);
        roomClient.setFrontCam(frontCamera);
        roomClient.setBuiltInSpeakerOn(builtInSpeakerOn);
        if (mCallType == 0) {
            roomClient.enableVideo();
        }
        roomClient.enableCamera(cameraEnabled);
    }

    public final void startVideoChat() {
        // The source success code is reported only for the caller. Status 4 marks the call as
        // running, and started is set last, after the timer has begun.
        Logger.i("VideoChat", "startVideoChat");
        if (callMsg != null && callMsg.isSelfCaller) {
            AccountManager2.getInstance().report(callMsg.sourceEventSuccessCode, "");
        }
        AccountManager2.getInstance().reportCallState(1, mCid, otherUid, -1);

        UserManager.getManager().updateCallStatus(4);

        getView().showControls();

        startTimer();

        started = true;
    }

    public static void startIfReady(VideoChatPresenter presenter) {
        presenter.startWhenReady();
    }

    public static UserInfoResponse getUserInfo(VideoChatPresenter presenter) {
        return presenter.userInfo;
    }

    public static int setPublishState(VideoChatPresenter presenter, int publishState) {
        presenter.publishState = publishState;
        return publishState;
    }

    @Override
    public void reportCallState(int publishSuccess) {
        AccountManager2.getInstance().reportCallState(publishSuccess, mCid, otherUid, -1);
    }

    public static int setPlayState(VideoChatPresenter presenter, int playState) {
        presenter.playState = playState;
        return playState;
    }

    public static boolean isLoginPending(VideoChatPresenter presenter) {
        return presenter.loginPending;
    }

    @Override
    public void setBuiltInSpeakerOn(boolean builtInSpeaker) {
        this.builtInSpeakerOn = builtInSpeaker;
        logEvent("enable_speaker_" + builtInSpeaker);
        roomClient.setBuiltInSpeakerOn(builtInSpeaker);
    }

    public static boolean setLoginPending(VideoChatPresenter presenter, boolean loginPending) {
        presenter.loginPending = loginPending;
        return loginPending;
    }

    @Override
    public void bindPlayView(VideoLiveView liveView) {
        if (channel == 0) {
            liveView.setPlayingStream(streamInfo);
        } else {
            liveView.setPlayingStream(userInfo.rid);
        }
    }

    @Override
    public void bindPublishView(VideoLiveView liveView) {
        if (channel == 0) {
            liveView.setStreamIds(publishStreamId, playStreamId);
        } else {
            liveView.setPublishStream(UserManager.getManager().getRid());
        }
    }

    @Override
    public void fillGiftModel(ReceiveGiftPushModel bean) {
        logEvent("send_text_room_msg");
        bean.head = headUrl;
        bean.sendName = mName;
        bean.receiveName = receiveName;
        bean.receiveId = otherUid;
        bean.sendId = mUid;
    }

    /**
     * @param isSelfHangup   是否为自己主动挂断
     * @param isAutoStop     非主动挂断是否要显示loading
     * @param reason         原因
     * @param reasonDesc     原因描述
     */
    @Override
    public void onUserHangup(boolean isSelfHangup, boolean isAutoStop, int reason, String reasonDesc) {
        // Each hangup, zoom included, is logged as video_chat_finish or voice_chat_finish with
        // cid, peer, reason and description.
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", getCid());
        map.put("otherUid", getOtherUid());
        map.put("reason", reason + "");
        map.put("reasonDesc", reasonDesc);
        Analytics.getInstance().onEvent(mCallType == 0 ? "video_chat_finish" : "voice_chat_finish", map);
        Logger.i("VideoChat", "onUserHangup isSelfStop=" + isSelfHangup + ", isAutoStop=" + isAutoStop + ", reason=" + reason + ",reasonDesc=" + reasonDesc);

        // Reason 7, the zoom-out, skips the status reset, the report and the loading view. Only a
        // hangup by this user sends call state 2.
        if (reason != 7) {
            UserManager.getManager().updateCallStatus(1);
            if (isSelfHangup) {
                AccountManager2.getInstance().reportCallState(2, mCid, otherUid, reason);
            }
            if (!isAutoStop)
                getView().showLoading(reason);
        }
        stopVideoChat(reason);
    }

    public final void handleCommand(RecvVideoChatCommandMessage data) {
        logEvent("receive_command_" + data);
        // Action 7 shows loading, 5 and 4 turn the remote video off and on, and 6 shows a warning;
        // other actions are only logged.
        if (data.action == 7) {
            getView().showLoading();
        } else if (data.action == 5) {
            getView().updateLocalVideo(false);
            videoEnabled = false;
        } else if (data.action == 4) {
            getView().updateLocalVideo(true);
            videoEnabled = true;
        } else if (6 == data.action) {
            getView().showWarningText(true);
        }
    }

    @Override
    public void sendGroupMessage(GroupMsgModel message) {
        logEvent("send_text_room_msg");
        AccountManager2.getInstance().sendGroupMessage(message, 1);
        getView().addTextMsg(true, message.msgBody);
    }

    @Override
    public void zoomIn(Context context, boolean fromFloatingWindow) {
        Logger.i("VideoCall", "zoom in activity");
        if (!zoomedOut) return;

        if (fromFloatingWindow) {
            resetZoom();
        }

        // NEW_TASK lets a non-activity context start the activity; the activity class follows the
        // channel, and the extras carry callMsg with the zoom-in flag.
        Intent intent = new Intent();
        if (channel == 0) {
            intent.setClass(context, TelnorixZegoVideoChat.class);
        } else {
            intent.setClass(context, TelnorixAgoraVideoChat.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("info", callMsg);
        intent.putExtra("isZoomIn", true);
        context.startActivity(intent);
        // Stores this presenter in CallManagerHolder, so the running call carries over to the new
        // activity.
        CallManagerHolder.setInstance(this);
    }

    @Override
    public void attachView(@NonNull VideoChatView view) {
        super.setView(view);
    }

    @Override
    public void translateText(TranslateTextBean data) {
        subscribe(userApi.translateText(data)
                .subscribe(response -> {
                    getView().onTranslateResponse(response);
                }, new TranslateErrorCallback(this, data)));
    }

    @Override
    public void reportUser(Context context, String uid, String reason, String description) {
        subscribe(followApi.reportUser(uid, reason, description).subscribe(new ReportUserCallback(this, context),
                new ReportUserErrorCallback(this, context)));
    }

    /**
     * Declares the room, stream, publish and play callbacks, each with its error codes and room or
     * stream ids.
     */
    public interface ZegoRoomListener {
        void onDisconnect(int errorCode, String roomId);
        void onError(int errorCode);
        void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomId);
        void onUserOffline(int userId, int errorCode);
        void onRoomStateChanged(int errorCode);
        void onPublishStateChanged(int errorCode, String streamId);
        void onPlayStateChanged(int errorCode, String streamId, int errorInt2);
        void onStreamListChanged(int moreCount, ZegoStreamInfo[] streamInfo);
        void onRoomError(int errorCode, String roomId);
    }
}
