/*
 * Runs one live one-to-one video or voice call: it picks a media engine by channel, tracks whether
 * the local publish stream and the remote play stream are up, and starts the call once both are.
 * The constructor copies the call message into fields, registers on the EventBus, builds the
 * engine and starts a 30-second stream check. After start, a one-second timer drives the clock
 * display, the gold balance and heartbeats. EventBus handlers feed in commands, chat, gifts,
 * balance updates and remote stops, each filtered to this call's cid or the other user's uid.
 * Hang-up goes through onUserHangup to stopVideoChat; onDestroy and destroy split the final
 * teardown, and zoomOut moves the call into a floating panel.
 */
package app.video.chat.live;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.model.ReceiveGiftPushModel;
import com.obrirel.telnorix.model.RoomMsgItem;
import com.obrirel.telnorix.model.TranslateTextResponse;
import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.model.bean.GroupMsgModel;
import com.obrirel.telnorix.model.bean.TranslateTextBean;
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

import app.net.api.UserApi;
import app.net.api.CallApi;
import app.net.api.FollowApi;
import app.net.rest.impl.ApiClient;
import app.net.rest.impl.FollowApiImpl;
import app.ui.util.CountdownTimer;
import app.ui.util.DensityUtils;
import app.ui.util.ToastUtils;
import app.user.manager.UserManager;
import app.event.RecvVideoChatCommandMessage;
import app.im.msg.body.RecvUpdateMoneyMessage;
import app.event2.ChatInfo;
import app.event2.FailReason;
import app.event2.PendingEvent;
import app.event2.UpdateMoneyEvent;
import app.event.detail.DataHolder;
import app.event.detail.GiftPushState;
import app.event.detail.MessageWrapperEvent;
import app.event.detail.QuietEvent;
import app.mvp.presenter.BasePresenter;
import app.chat.call.manager.ManagerHolder;
import app.client.main.ui.module.call.video.live.agora.AgoraVideoChatActivity;
import app.client.main.ui.module.call.video.live.zego.ZegoVideoChatActivity;
import app.util.log.Logger;
import app.analytics.Analytics;
import app.account.AccountManager2;
import app.floating.window.SettingsPresenter;

/**
 * Holds all state of one call. Most fields are public and are also read or written through the
 * static accessors below.
 */
public class VideoChatPresenter extends BasePresenter<VideoCallView> implements VideoChatContract {

    /**
     * Set only by initMediaEngine: channel 0 selects the Zego engine, channel 1 the Agora engine,
     * so channel must be one of these two.
     */
    public VideoEngine mediaController;
    public UserInfoResponse userInfo;
    /**
     * Created lazily by getRoomMessages on first access.
     */
    public List<RoomMsgItem> roomMessages;
    /**
     * Both disposables are created once and handed to the base presenter through subscribe.
     */
    public Disposable statusCheckDisposable;
    public Disposable timerDisposable;

    public String publishStreamId;
    public String playStreamId;

    public boolean cameraEnabled = true;
    /**
     * Follows the remote side's commands 4 and 5 and is reapplied to the view by refreshView.
     */
    public boolean remoteVideoEnabled = true;
    public boolean speakerEnabled = true;
    public boolean frontCamera = true;
    public boolean builtInSpeakerOn = true;
    /**
     * True while the call runs in the floating panel; onDestroy then returns at once, so closing
     * the activity does not end the call.
     */
    public boolean zoomedOut = false;
    /**
     * Set by startVideoChat; startWhenReady checks it so the call starts only once.
     */
    public boolean started = false;
    /**
     * playing and publishing must both be true for startWhenReady to start the call and for the
     * status check to stay quiet.
     */
    public boolean playing;
    public boolean publishing;

    /**
     * Counts timer ticks, one per second, and is also the input to the minute-boundary gold
     * adjustment.
     */
    public int elapsedSeconds = 0;
    /**
     * Starts from UserManager's balance and is then changed locally by rate, gifts, tasks and
     * server updates before each view refresh.
     */
    public int gold;
    /**
     * Both qualities stay -1 until a stream callback sets them, and are passed as-is to
     * showStreamError.
     */
    public int netQualityUp = -1;
    public int netQualityDown = -1;
    public int channel;
    /**
     * Gold per minute from the call message; 0 switches the timer from counting up to counting
     * down leftMinutes.
     */
    public int mSpeed;
    public int mCallType = 0;
    /**
     * lastGiftTime and lastChatTime keep only messages newer than the last one shown, dropping
     * repeats and older ones.
     */
    public long lastGiftTime;
    public long lastChatTime;

    public ZegoStreamInfo streamInfo;

    public CallApi mApi;
    public UserApi userRepository = new ApiClient();
    public FollowApi relationRepository = new FollowApiImpl();

    /**
     * Timestamps of commands already run; onDestroy clears it and sets it to null, after which
     * every command is ignored.
     */
    public Set<Long> handledTimestamps = new HashSet<>();
    public String headUrl;
    public String mName;
    public String mUid;
    public String otherUid;
    public String receiveName;
    public String mCid;

    /**
     * Supplies cid, rate, channel, type and the caller fields; fetchUserInfo writes the other
     * user's rid into it.
     */
    public final VChatMsg callMsg;
    public final int leftMinutes;

    public boolean exitPending = false;
    /**
     * While true, balance comes from server updates in onReceiveUpdateMoney; the timer's own
     * per-minute change runs only when it is false.
     */
    public boolean goldSyncEnabled = true;

    /**
     * Fields must be filled before initMediaEngine, which reads channel, call type and the camera
     * and speaker flags.
     */
    public VideoChatPresenter(VideoCallView view, CallApi api, String uid, String name, String otherUid, String receiveName, VChatMsg msg, boolean speaker) {
        super(view);
        builtInSpeakerOn = speaker;
        mApi = api;
        mUid = uid;
        // The name argument is stored in receiveName and the receiveName argument in mName;
        // fillGiftModel copies them under these field names.
        mName = receiveName;
        this.otherUid = otherUid;
        this.receiveName = name;
        callMsg = msg;

        mCid = msg.cid;
        gold = UserManager.getManager().getGold();
        leftMinutes = msg.leftMinutes;
        mSpeed = msg.speed;
        mCallType = msg.type;
        channel = msg.channel;

        // Type 0 is the video call (loginRoom logs it as "video"); any other type is voice, so the
        // camera starts off.
        if (mCallType == 0) {
            cameraEnabled = true;
            frontCamera = true;
        } else {
            cameraEnabled = false;
            frontCamera = false;
        }

        UserManager.getManager().setCid(mCid);
        // Registered before any event can concern this call; onDestroy or destroy must unregister
        // it.
        EventBus.getDefault().register(this);

        initMediaEngine();
        getView().setPresenter(this);
        startStatusCheck();
    }

    // Accessors used by the stream and request callbacks.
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
     * Runs the unregister and base teardown that onDestroy skips when it starts the evaluate
     * config request.
     */
    public static void destroyPresenter(VideoChatPresenter presenter) {
        presenter.destroy();
    }

    public static void checkStart(VideoChatPresenter presenter) {
        presenter.startWhenReady();
    }

    public static UserInfoResponse getUserInfo(VideoChatPresenter presenter) {
        return presenter.userInfo;
    }

    public static int setNetQualityUp(VideoChatPresenter presenter, int quality) {
        presenter.netQualityUp = quality;
        return quality;
    }

    public static int setNetQualityDown(VideoChatPresenter presenter, int quality) {
        presenter.netQualityDown = quality;
        return quality;
    }

    public static boolean isExitPending(VideoChatPresenter presenter) {
        return presenter.exitPending;
    }

    public static boolean setExitPending(VideoChatPresenter presenter, boolean pending) {
        presenter.exitPending = pending;
        return pending;
    }

    /**
     * The listener is set first so engine events reach the handler, then audio and camera flags
     * are applied; video is enabled only for type 0, while enableCamera runs for every type, with
     * false for voice.
     */
    public final void initMediaEngine() {
        if (channel == 0) {
            mediaController = ZegoEngineManager.getInstance();
        } else if (channel == 1) {
            mediaController = AgoraEngineManager.getInstance();
        }
        mediaController.setListener(new VideoEventHandler(this));
        mediaController.enableSpeaker(speakerEnabled);
        mediaController.setFrontCam(frontCamera);
        mediaController.setBuiltInSpeakerOn(builtInSpeakerOn);
        if (mCallType == 0) {
            mediaController.enableVideo();
        }
        mediaController.enableCamera(cameraEnabled);

    }

    /**
     * Reason 7 is the one zoomOut passes: the view still finishes, but the timer, status check and
     * call status stay, so the call goes on in the floating panel.
     */
    @Override
    public void stopVideoChat(int type) {
        Logger.i("VideoChat", "stopVideoChat reason=" + type);
        if (type != 7) {
            cancelTimer();
            EventBus.getDefault().post(new FailReason(type));
            disposeStatusCheck();
            UserManager.getManager().updateCallStatus(1);
        }
        getView().finishCall();
    }

    // Every 30 seconds, reports a stream error while publishing or playing is not up.
    public void startStatusCheck() {
        if (statusCheckDisposable == null) {
            Logger.i("VideoChat", "registerStreamStatusCheckerDisposable");
            statusCheckDisposable = CountdownTimer.interval(30L, 30L)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            Logger.i("VideoChat", "streamStatusChecker publishStreamStatus=" + publishing + ",playStreamStatus=" + playing);
                            if (publishing && playing) {
                                return;
                            }
                            logFormatted("stream_status_error_%s_%s", publishing, playing);
                            // Publishing up means playing failed, giving code 8; publishing down
                            // gives 4. The view receives the same code, worked out by the inverted
                            // test.
                            AccountManager2.getInstance().reportCallState(2, mCid, otherUid, publishing ? 8 : 4);
                            getView().showStreamError(!publishing ? 4 : 8, netQualityUp, netQualityDown);
                        }
                    });
        }
        subscribe(statusCheckDisposable);
    }

    /**
     * Setting the field to null lets a later startStatusCheck create a new interval.
     */
    public void disposeStatusCheck() {
        if (statusCheckDisposable != null) {
            removeCallback(statusCheckDisposable);
            statusCheckDisposable = null;
        }
    }

    @Override
    public void fetchUserInfo() {
        Logger.d("VideoChat", "fetch user info");
        subscribe(userRepository.fetchUserInfo(otherUid)
                .subscribe(new Consumer<UserInfoResponse>() {
                    @Override
                    public void accept(final UserInfoResponse response) {
                        userInfo = response;
                        if (userInfo != null) {
                            headUrl = userInfo.head;
                        }
                        Logger.d("VideoChat", "fetch user success");
                        callMsg.rid = response.rid;
                        getView().showUserInfo(response);
                    }
                }, new UserInfoErrorHandler(this))
        );
    }

    @Override
    public List<RoomMsgItem> getRoomMessages() {
        if (roomMessages == null) {
            roomMessages = new ArrayList<>();
        }
        return roomMessages;
    }

    @Override
    public String getCid() {
        return mCid;
    }


    @Override
    public void refreshView() {
        if (userInfo != null) {
            getView().showUserInfo(userInfo);
        } else {
            fetchUserInfo();
        }
        getView().updateNetworkQuality(gold, mSpeed);
        getView().setVideoEnabled(remoteVideoEnabled);

    }

    /**
     * Called only through startWhenReady once both streams are up; reports state 1, marks the call
     * status 4 and starts the clock.
     */
    public final void startVideoChat() {
        Logger.i("VideoChat", "startVideoChat");
        AccountManager2.getInstance().reportCallState(1, mCid, otherUid, -1);
        UserManager.getManager().updateCallStatus(4);
        getView().showWaiting();
        startTimer();
        started = true;
    }


    @Override
    public void onDestroy() {
        if (zoomedOut) {
            return;
        }

        boolean innerDispose = false;
        // userInfo stays null when its fetch failed; no evaluation is loaded then. When the evaluate config
        // request is started, unregistering and base teardown are skipped at the end of this
        // method; destroy() performs those two steps.
        if (getElapsedSeconds() > 0 && userInfo != null && userInfo.gender == 2) {
            loadEvaluateConfig();
            innerDispose = true;
        }

        // With the set gone, the DataHolder handler drops any command that arrives later.
        if (handledTimestamps != null) {
            handledTimestamps.clear();
            handledTimestamps = null;
        }


        stopLocalPreview();

        // Runs for both engines; the preview stop before it acts only on Zego.
        mediaController.logoutRoom();

        UserManager.getManager().clearCallInfo();
        UserManager.getManager().updateCallStatus(1);

        EventBus.getDefault().post(new QuietEvent());
        EventBus.getDefault().post(new PendingEvent());

        if (!innerDispose) {
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        }
    }

    public final void destroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Only the Zego engine gets explicit stop calls; the remote stream is stopped only if a stream
     * callback recorded it.
     */
    public final void stopLocalPreview() {
        if (channel == 0) {
            ZegoEngineManager.getInstance().stopPublishing();
            ZegoEngineManager.getInstance().stopPreview();
            if (streamInfo != null) {
                ZegoEngineManager.getInstance().stopPlaying(streamInfo.streamID);
            }
        }
    }

    /**
     * Both consumers receive this presenter so they can act once the request completes.
     */
    public final void loadEvaluateConfig() {
        subscribe(userRepository
                .getEvaluateConfig(callMsg.cid)
                .subscribe(new EvaluateConfigConsumer(this), new EvaluateErrorConsumer(this)));
    }

    @Subscribe
    public void onEvent(UpdateMoneyEvent event) {
        if (event.type == 2) {
            gold = event.golds;
            if (elapsedSeconds > 0 && ((elapsedSeconds % 60) < 6)) {
                if (isCaller()) {
                    gold -= mSpeed;
                } else {
                    if (UserManager.getManager().isMale()) {
                        gold += Math.floor(0.3 * mSpeed);
                    }
                }
            }

            getView().updateNetworkQuality(gold, mSpeed);
        }
    }

    /**
     * Action 7 shows loading, 5 and 4 hide and show remote video, 6 enables the mic; any other
     * action is only logged.
     */
    public final void onReceiveCommand(RecvVideoChatCommandMessage command) {
        logEvent("receive_command_" + command);
        int action = command.action;
        if (action == 7) {
            getView().showLoading();
        } else if (action == 5) {
            getView().setVideoEnabled(false);
            remoteVideoEnabled = false;
        } else if (action == 4) {
            getView().setVideoEnabled(true);
            remoteVideoEnabled = true;
        } else if (6 == action) {
            getView().setMicEnabled(true);
        }
    }

    /**
     * fromType 1 takes isSelfCaller as is, 2 inverts it, and any other value counts as caller.
     */
    public boolean isCaller() {
        if (callMsg.fromType == 1) {
            return callMsg.isSelfCaller;
        } else if (callMsg.fromType == 2) {
            return !callMsg.isSelfCaller;
        } else {
            return true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCommand(DataHolder holder) {
        RecvVideoChatCommandMessage command = holder.data;
        if (command != null && handledTimestamps != null) {
            if (!handledTimestamps.contains(command.timestamp) && TextUtils.equals(holder.cid, mCid)
                    && TextUtils.equals(holder.data.aid, otherUid)) {//每个命令只执行一次
                handledTimestamps.add(command.timestamp);
                onReceiveCommand(command);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUpdateMoney(RecvUpdateMoneyMessage message) {
        ToastUtils.show("gold=" + message.gold + ",changeGold=" + message.changeGold + ",reason=" + message.reason);
        if (goldSyncEnabled && message.reason == 1) {
            UserManager.getManager().setGold(message.gold);
            gold = message.gold;
            getView().updateNetworkQuality(gold, mSpeed);
        }

    }

    public final void cancelTimer() {
        if (timerDisposable != null) {
            removeCallback(timerDisposable);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopVideoChat(ChatInfo info) {
        if (!TextUtils.equals(info.cid, mCid)) {
            return;
        }
        if (info.reason != 2
                && info.reason != 1) {
            onUserHangup(false, false, info.reason, "receive_" + info.reason);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveChatMessage(final MessageWrapperEvent event) {
        if (event.message.type == 1
                && event.message.timestamp > lastChatTime
                && TextUtils.equals(event.message.aid, otherUid)) {
            getView().addMessage(event.message);
            lastChatTime = event.message.timestamp;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGiftMessage(final GiftPushState state) {
        if (state.status == 1 &&
                TextUtils.equals(otherUid, state.model.sendId) &&
                state.model.timestamp > lastGiftTime) {
            getView().addGiftMessage(false, state.model);
            lastGiftTime = state.model.timestamp;
            if (UserManager.getManager().isMale()) {
                // beans is the gift's value as the sender's spend, so negative: the host gains 30%
                // of it, rounded down. -45 beans give floor(13.5) = 13.
                gold += Math.floor(0.3 * -state.model.beans);
                getView().updateNetworkQuality(gold, mSpeed);
            }
        }
    }

    /**
     * Ticks run on an io scheduler and are observed on the main thread, so view calls and field
     * updates happen there.
     */
    public void startTimer() {
        getView().updateNetworkQuality(gold, mSpeed);
        if (timerDisposable == null) {
            timerDisposable = Observable
                    .interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {

                            // tmpTime is the billed time. For a non-male VIP of level 2 on a call
                            // with svipFreeTime, when self-caller with gender 2 or fromType 2, the
                            // free time is subtracted once passed: free 60 and elapsed 90 give 30,
                            // and refresh becomes true.
                            int tmpTime = elapsedSeconds;

                            if (callMsg != null) {
                                if (callMsg.svipFreeTime > 0 && !UserManager.getManager().isMale()) {
                                    if ((callMsg.isSelfCaller && callMsg.gender == 2) || callMsg.fromType == 2) {
                                        if (UserManager.getManager().isVip() && UserManager.getManager().getVipLevel() == 2) {
                                            if (tmpTime > callMsg.svipFreeTime) {
                                                tmpTime = elapsedSeconds - callMsg.svipFreeTime;
                                            }
                                        }
                                    }
                                }
                            }
                            int seconds = 0;
                            int hour = 0;
                            int minutes = 0;
                            boolean refresh = false;
                            if (mSpeed != 0) {
                                // Elapsed time shown as h:m:s, for example 3725 seconds gives 62
                                // minutes and 5 seconds, so 1 hour, 2 minutes, 5 seconds.
                                int passedSeconds = tmpTime;
                                int passedMin = passedSeconds / 60;
                                seconds = passedSeconds % 60;
                                hour = passedMin / 60;
                                minutes = passedMin - hour * 60;

                                // At each whole minute of billed time one minute's rate is applied
                                // locally, but only when server sync is off.
                                if (seconds == 0 && !goldSyncEnabled) {
                                    if (isCaller()) {
                                        gold -= mSpeed;
                                        getView().updateNetworkQuality(gold, mSpeed);
                                    } else {
                                        if (UserManager.getManager().isMale()) {
                                            gold += Math.floor(0.3 * mSpeed);
                                            getView().updateNetworkQuality(gold, mSpeed);
                                        }
                                    }
                                }
                            } else {
                                if (isCaller()) {
                                    // Free call: the caller sees a countdown, for example 3 left
                                    // minutes at 70 seconds shows 0:01:50. At zero the method
                                    // returns before the increment, so elapsedSeconds stops and
                                    // each later tick repeats the hide. A callee's clock stays at
                                    // zero.
                                    int leftSeconds = leftMinutes * 60 - tmpTime;
                                    if (leftSeconds <= 0) {
                                        getView().hideVideo();
                                        UserManager.getManager().updateCallStatus(1);
                                        return;
                                    }
                                    int leftMin = leftSeconds / 60;
                                    seconds = leftSeconds % 60;
                                    hour = leftMin / 60;
                                    minutes = leftMin - hour * 60;
                                }
                            }
                            refresh = elapsedSeconds != tmpTime;

                            getView().showPublishState(hour, minutes, seconds, refresh);
                            // Incremented after display, so the first tick, one second in, shows
                            // zero.
                            elapsedSeconds++;
                            if (elapsedSeconds % 10 == 0) {//每隔10秒刷新一次账户信息
                                AccountManager2.getInstance().reportHeartbeat();
                            }
                        }
                    });
        }

        subscribe(timerDisposable);
    }


    @Override
    public void loginRoom() {
        Analytics.getInstance().onEvent("video_chat_login_room_" + (channel == 0 ? "zgeo" + ":" : "agora") + "_" + (mCallType == 0 ? "video" : "voice"));
        Logger.i("VideoChat", "login room");
        mediaController.loginRoom(mCid, UserManager.getManager().getRid());
    }

    @Override
    public void setView(@NonNull VideoCallView view) {
        super.attachView(view);
    }

    @Override
    public int getChannel() {
        return channel;
    }

    @Override
    public boolean isBuiltInSpeakerOn() {
        return builtInSpeakerOn;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public void updateGold(int newGold) {
        gold = newGold;

        if (elapsedSeconds > 0 && ((elapsedSeconds % 60) < 6)) {
            if (isCaller()) {
                gold -= mSpeed;
            } else {
                if (UserManager.getManager().isMale()) {
                    gold += Math.floor(0.3 * mSpeed);
                }
            }
        }
        getView().updateNetworkQuality(gold, mSpeed);
    }

    @Override
    public void toggleCamera() {
        if (mCallType != 0) {
            return;
        }
        cameraEnabled = !cameraEnabled;
        mediaController.enableCamera(cameraEnabled);
    }

    @Override
    public void setBuiltInSpeakerOn(boolean openOrClose) {
        builtInSpeakerOn = openOrClose;
        logEvent("enable_speaker_" + builtInSpeakerOn);
        mediaController.setBuiltInSpeakerOn(builtInSpeakerOn);
    }

    @Override
    public void switchCamera() {
        if (mCallType != 0) {
            return;
        }
        frontCamera = !frontCamera;
        mediaController.setFrontCam(frontCamera);
    }

    @Override
    public void toggleSpeaker() {
        speakerEnabled = !speakerEnabled;
        mediaController.enableSpeaker(speakerEnabled);
    }

    @Override
    public boolean isSpeakerEnabled() {
        return speakerEnabled;
    }

    @Override
    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    @Override
    public boolean isRemoteVideoEnabled() {
        return remoteVideoEnabled;
    }

    @Override
    public boolean isFrontCamera() {
        return frontCamera;
    }

    @Override
    public int getElapsedSeconds() {
        return elapsedSeconds;
    }

    @Override
    public String getHeadUrl() {
        return headUrl;
    }

    @Override
    public void reportCallStatus(int status) {
        AccountManager2.getInstance().reportCallState(status, mCid, otherUid, -1);
    }

    @Override
    public void sendGroupMessage(GroupMsgModel model) {
        logEvent("send_text_room_msg");
        AccountManager2.getInstance().sendGroupMessage(model, 1);
        getView().addTextMessage(true, model.msgBody);
    }

    @Override
    public void translateText(TranslateTextBean bean) {
        subscribe(userRepository.translateText(bean).subscribe(new Consumer<TranslateTextResponse>() {
            @Override
            public void accept(TranslateTextResponse response) {
                getView().showTranslation(response);
            }
        }, new TranslateErrorHandler(this, bean)));
    }

    @Override
    public void setStreamIds(String publishStreamId, String playStreamId) {
        this.publishStreamId = publishStreamId;
        this.playStreamId = playStreamId;
    }

    @Override
    public void setupPlayView(VideoLiveView videoLiveView) {
        if (channel == 0) {
            videoLiveView.setPlayingStream(streamInfo);
        } else {
            videoLiveView.setPlayingStream(userInfo.rid);
        }
    }

    @Override
    public void setupPublishView(VideoLiveView videoLiveView) {
        if (channel == 0) {
            videoLiveView.setStreamIds(publishStreamId, playStreamId);
        } else {
            videoLiveView.setPublishStream(UserManager.getManager().getRid());
        }
    }

    @Override
    public void addGold(int moneyOfTask) {
        gold += moneyOfTask;
        getView().updateNetworkQuality(gold, mSpeed);
    }

    @Override
    public String getOtherUid() {
        return otherUid;
    }

    @Override
    public void fillGiftModel(ReceiveGiftPushModel model) {
        logEvent("send_text_room_msg");
        model.head = headUrl;
        model.sendName = mName;
        model.receiveName = receiveName;
        model.receiveId = otherUid;
        model.sendId = mUid;
    }

    @Override
    public void unFollow() {
        subscribe(relationRepository.unFollow(otherUid).subscribe(response -> getView().showCallEnded(),
                new UnFollowErrorHandler(this)));
    }

    @Override
    public void follow() {
        subscribe(relationRepository.follow(otherUid).subscribe(response -> getView().showConnecting(),
                new SilentErrorListener(this)));
    }

    public final void startWhenReady() {
        if (playing && publishing && !started) {
            startVideoChat();
        }
    }


    @Override
    public void onUserHangup(boolean isLocal, boolean hasChat, int reason, String message) {

        HashMap<String, String> map = new HashMap<>();
        map.put("cid", getCid());
        map.put("otherUid", getOtherUid());
        map.put("reason", reason + "");
        map.put("reasonDesc", message);
        Analytics.getInstance().onEvent((mCallType == 0 ? "video" : "voice") + "_chat_finish", map);

        Logger.i("VideoChat", "onUserHangup isSelfStop=" + isLocal + ", isAutoStop=" + hasChat + ", reason=" + reason + ",reasonDesc=" + message);
        if (reason != 7) {
            UserManager.getManager().updateCallStatus(1);
            if (isLocal) {
                AccountManager2.getInstance().reportCallState(2, mCid, otherUid, reason);
            }
            if (!hasChat) {
                getView().showCallTimeout(reason);
            }
        }

        stopVideoChat(reason);
    }

    @Override
    public void zoomIn(Context context, boolean needCloseFloating) {
        Logger.i("VideoCall", "zoom in activity");
        if (!zoomedOut) {
            return;
        }
        if (needCloseFloating) {
            closeFloatingWindow();
        }

        Intent toVideoChat = new Intent();
        if (channel == 0) {
            toVideoChat.setClass(context, ZegoVideoChatActivity.class);
        } else {
            toVideoChat.setClass(context, AgoraVideoChatActivity.class);
        }
        toVideoChat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        toVideoChat.putExtra("info", callMsg);
        toVideoChat.putExtra("isZoomIn", true);

        context.startActivity(toVideoChat);
        ManagerHolder.setInstance(this);
    }

    @Override
    public void zoomOut() {
        Logger.i("VideoCall", "zoom out activity");
        if (zoomedOut) {
            return;
        }
        zoomedOut = true;
        onUserHangup(true, false, 7, "zoom");

        // The panel is built on the application context, so it can outlive the activity.
        VideoCallPanel panel = new VideoCallPanel(App.getInstance());
        setView(panel);
        getView().setPresenter(this);
        // Any existing floating window is destroyed first; a failure there is ignored so the new
        // one is still built.
        try {
            if (SettingsPresenter.get() != null) {
                SettingsPresenter.destroy();
            }
        } catch (Throwable t) {
            //ignore
        }
        SettingsPresenter.Builder builder = SettingsPresenter.create(App.getInstance());

        builder.setView(getView().getRootView());
        builder.setAlphaRange(0, 0.4f);
        builder.setScaleRange(0, 0.6f);
        builder.setRotateRange(0, 0.6f);
        builder.setY(DensityUtils.dpToPx(16));
        builder.setPadding(3, DensityUtils.dpToPx(16), DensityUtils.dpToPx(16), DensityUtils.dpToPx(16), DensityUtils.dpToPx(16));
        builder.setAnimation(300, new AccelerateInterpolator());
        builder.setDismissable(true);
        builder.build();
    }

    @Override
    public void closeFloatingWindow() {
        zoomedOut = false;
        try {
            SettingsPresenter.destroy();
        } catch (Throwable t) {
            //ignore
        }
    }

    public final void logEvent(String event) {
        Analytics.getInstance().onEvent(event);
    }

    public final void logFormatted(String format, Object... args) {
        Analytics.getInstance().onEventFormatted(format, args);
    }

    /**
     * Callback contract for Zego room and stream events; each method passes on the engine's codes
     * and stream data as received.
     */
    public interface ZegoRoomCallback {
        void onPlayStatus(int errorCode, String streamId, int streamStatus);

        void onPublishStatus(int errorCode, String streamId);

        void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomId);

        void onStreamListChanged(int status, ZegoStreamInfo[] streamInfos);

        void onRoomEvent(int reason);

        void onUserOffline(int reason, int errorCode);

        void onError(int errorCode);

        void onDisconnect(int errorCode, String state);

        void onMediaSideInfo(int type, String data);
    }


}
