package app.videochat.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.model.ReceiveGiftPushModel;
import com.obrirel.telnorix.model.RoomMsgItem;
import com.obrirel.telnorix.model.TranslateTextResponse;
import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.widgets.VideoLiveView;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;

import app.analytics.Analytics;
import app.event.RecvSingleChatMessage;
import app.ui.helper2.Toaster;
import app.user.manager.UserManager;

/**
 * The call's view while it is zoomed out to the floating window: shows the peer's video (or the
 * avatar), keeps chat and gift messages for the call screen, and ends the call on the same
 * events the call screen does. A tap on the window reopens the call screen.
 */
public class ProxyVideoView implements VideoChatView {
    public final View rootView;
    public final Context mContext;
    public ImageView placeholderView;
    public VideoLiveView videoLiveView;
    public VideoChatContract mPresenter;
    public int channel;

    public ProxyVideoView(Context context) {
        mContext = context;
        // Inflated with a null parent; the floating window gives the root its layout params.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_video_host, null);
        videoLiveView = (VideoLiveView) rootView.findViewById(R.id.compact_video_view);
        placeholderView = rootView.findViewById(R.id.img_avatar);

        rootView.findViewById(R.id.btn_connect).setOnClickListener(new ThrottledClickListener(this, context));
    }

    /**
     * Returns the current presenter, which is null once the call has ended.
     */
    public static VideoChatContract getPresenter(ProxyVideoView view) {
        return view.mPresenter;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * channel is cached here because onDisconnected branches on it. With the peer's video on, the
     * video view is bound to the peer's stream; otherwise the avatar is shown.
     */
    @Override
    public void setPresenter(VideoChatContract presenter) {
        mPresenter = presenter;
        channel = presenter.getChannel();
        if (mPresenter.isVideoEnabled()) {
            mPresenter.bindPlayView(videoLiveView);
            placeholderView.setVisibility(View.GONE);
        } else {
            placeholderView.setVisibility(View.VISIBLE);
        }
    }

    /** Same toasts as the call screen when the call ends. */
    @Override
    public void showLoading(int reason) {
        if (reason == 0) {
            Toaster.showToast(App.getInstance().getString(R.string.bye_bye));
        } else if (reason == 4 || reason == 8 || reason == 6 || reason == 9) {
            Toaster.showToast(App.getInstance().getString(R.string.no_credit));
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onPeerAvatarReady() {

    }

    @Override
    public void onStreamAdded(ZegoStreamInfo[] streamList) {

    }

    @Override
    public void onStreamRemoved(ZegoStreamInfo[] streamList) {

    }

    @Override
    public void setupRemoteVideoSource(int uid) {

    }

    @Override
    public void onPeerOffline(boolean abnormal) {

    }

    @Override
    public void onLoginSuccess(ZegoStreamInfo[] streamList) {

    }

    @Override
    public void onLoginFailed() {

    }

    /**
     * On Agora (channel 1) only state 5, a lost connection, ends the call; on Zego every
     * disconnect does. Each is tracked with its channel.
     */
    @Override
    public void onDisconnected(int errorCode, String roomId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", mPresenter.getCid());
        map.put("otherUid", mPresenter.getOtherUid());
        if (channel == 1) {
            map.put("state", "" + errorCode);
            map.put("reason", roomId);
            map.put("channel", "agora");
            Analytics.getInstance().onEvent("video_chat_connect_change", map);
            if (errorCode == 5) {
                mPresenter.onUserHangup(true, false, 6, "disconnect");
            }
        } else {
            map.put("channel", "zego");
            map.put("errorCode", "" + errorCode);
            map.put("roomId", roomId);
            Analytics.getInstance().onEvent("video_chat_connect_change", map);
            mPresenter.onUserHangup(true, false, 6, "disconnect");
        }
    }

    /**
     * The peer turned the video on or off. Turning it off shows the toast and the avatar but does
     * not unbind the video view.
     */
    @Override
    public void updateLocalVideo(boolean enabled) {
        if (enabled) {
            mPresenter.bindPlayView(videoLiveView);
            placeholderView.setVisibility(View.GONE);
        } else {
            Toaster.showToast(App.getInstance().getString(R.string.video_call_room_close));
            placeholderView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addSystemMsg(RecvSingleChatMessage chatMessage) {
        RoomMsgItem message = new RoomMsgItem();
        // Type 2 marks a message from the other side and type 1 the user's own, as in addTextMsg.
        message.setItemType(2);
        message.setHead(mPresenter.getHeadUrl());
        message.setContent(chatMessage.msg);
        mPresenter.getRoomMsgs().add(message);
    }

    @Override
    public void addTextMsg(boolean isSelf, String text) {
        RoomMsgItem model = new RoomMsgItem();
        model.setItemType(isSelf ? 1 : 2);
        model.setHead(isSelf ? UserManager.getManager().getHeadUrl() : mPresenter.getHeadUrl());
        model.setContent(text);
        mPresenter.getRoomMsgs().add(model);
    }

    @Override
    public void addGiftMsg(boolean isSelf, ReceiveGiftPushModel giftMsg) {
        RoomMsgItem model = new RoomMsgItem();
        model.setItemType(isSelf ? 1 : 2);
        model.setHead(isSelf ? UserManager.getManager().getHeadUrl() : mPresenter.getHeadUrl());
        // The gift name falls back to gname when giftShowName is empty.
        model.setContent(String.format(isSelf ?
                        App.getInstance().getString(R.string.send_gift_to_f) :
                        App.getInstance().getString(R.string.send_gift_to_m),
                TextUtils.isEmpty(giftMsg.giftShowName) ? giftMsg.gname : giftMsg.giftShowName, giftMsg.number));
        mPresenter.getRoomMsgs().add(model);
    }

    @Override
    public void onFollowSuccess() {

    }

    /**
     * The call has ended: the video is released, the floating window closed and the presenter
     * torn down, which it skips while the call is zoomed out.
     */
    @Override
    public void closeCall() {
        videoLiveView.release();
        VideoChatContract presenter = mPresenter;
        mPresenter = null;
        presenter.resetZoom();
        presenter.onDestroy();
    }

    @Override
    public void onUnfollowed() {

    }

    @Override
    public void onFetchUserInfoFailed() {

    }

    /** A negative balance ends the call (reason 5), as on the call screen. */
    @Override
    public void onCoinChanged(int coins, int cutGolds) {
        if (coins < 0) {
            mPresenter.onUserHangup(true, false, 5, "self_not_enough");
        }
    }

    @Override
    public void onTranslateResponse(TranslateTextResponse translateTextResponse) {

    }

    @Override
    public void onTranslateFailed(String msgId) {

    }

    @Override
    public void onFetchUserInfoSuccess(UserInfoResponse userInfoResponse) {

    }

    /** A stream that stays down ends the call, with the stream code as the reason. */
    @Override
    public void onStreamPushed(int stateCode, int audio, int video) {
        mPresenter.onUserHangup(true, false, stateCode, "stream_push_" + audio + "+pull_" + video);
    }

    @Override
    public void showControls() {

    }

    @Override
    public void updateTimeText(int hour, int min, int sec, boolean init) {

    }

    @Override
    public void showWarningText(boolean show) {

    }

    /** The prepaid minutes ran out: the call ends with reason 5, as on the call screen. */
    @Override
    public void onNotEnoughCards() {
        mPresenter.onUserHangup(true, false, 5, "self_not_enough_card");
    }
}
