/*
 * Implements the call view around an inflated host layout with a live video view, an avatar
 * placeholder and a hang-up button. setPresenter injects the presenter, records its channel and
 * chooses between video and the placeholder. Most view callbacks are empty; the rest end the call
 * through stopCall, log connection changes to Analytics, or append chat and gift lines to the
 * presenter's message list. showCallTimeout releases and nulls the presenter, so no
 * presenter-using callback may follow it.
 */
package app.video.chat.live;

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
import app.user.manager.UserManager;
import app.ui.util.ToastUtils;

public class VideoCallPanel implements VideoCallView {
	public final View rootView;
	public final Context mContext;
	public ImageView placeholderView;
	public VideoLiveView videoLiveView;
	public VideoCallPresenter mPresenter;
	/**
	 * Channel code copied from the presenter; 1 selects the agora reporting path in
	 * showDisconnect, any other value the zego path.
	 */
	public int channel;
	
	public VideoCallPanel(final Context context) {
		mContext = context;
		// Inflated with a null parent, so the XML root's layout params are not applied until the
		// view is added to a parent.
		rootView = LayoutInflater.from(context).inflate(R.layout.fragment_video_host, null);
		videoLiveView = (VideoLiveView) rootView.findViewById(R.id.compact_video_view);
		placeholderView = rootView.findViewById(R.id.img_avatar);

		rootView.findViewById(R.id.btn_connect).setOnClickListener(new HangUpClickListener(this, context));
	}

	/**
	 * Static accessor to the presenter; null before setPresenter and after showCallTimeout.
	 */
	public static VideoCallPresenter getPresenter(VideoCallPanel panel) {
		return panel.mPresenter;
	}
	
	@Override
	public View getRootView() {
		return rootView;
	}
	
	@Override
	public void setPresenter(VideoCallPresenter presenter) {
		mPresenter = presenter;
		channel = presenter.getChannel();
		// Without video the placeholder stays up until setVideoEnabled(true) attaches the view.
		if (mPresenter.isVideoAvailable()) {
			mPresenter.attachVideoView(videoLiveView);
			placeholderView.setVisibility(View.GONE);
		} else {
			placeholderView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void showTranslation(TranslateTextResponse model) {
		
	}
	
	@Override
	public void showCallEnded() {
	
	}
	
	@Override
	public void showWaiting() {
	
	}
	
	@Override
	public void showPublishState(int stateCode, int uid, int cost, boolean isJoin) {
	}
	
	@Override
	public void showPlayState(int stateCode, int streamId, int cost) {
		// Any play-state report ends the call with reason 6 and a tag; streamId 12 and cost 300
		// give "stream_push_12+pull_300".
		mPresenter.stopCall(true, false, 6, "stream_push_"+streamId+"+pull_"+cost);
	}
	
	@Override
	public void setRemoteVideoVisible(boolean show) {
	
	}
	
	@Override
	public void hideVideo() {
	
	}
	
	@Override
	public void showDisconnect(int stage, String state) {
		// On the agora path stage and reason text are logged, and only stage 5, the value
		// ConnectionLostRunnable sends, stops the call; other stages are tracked while the call
		// continues.
		if (channel == 1) {
			HashMap<String, String> map = new HashMap<>();
			map.put("otherUid", mPresenter.getOtherUid());
			map.put("cid", mPresenter.getCid());
			map.put("state", "" + stage);
			map.put("reason", state);
			map.put("channel", "agora");
			Analytics.getInstance().trackEvent("video_chat_connect_change", map);

			switch (stage) {
				case 5:
					mPresenter.stopCall(true, false, 6, "disconnect");
					break;
			}
		} else {
			// On any other channel every disconnect ends the call, with stage logged as errorCode
			// and state as roomId.
			HashMap<String, String> map = new HashMap<>();
			map.put("cid", mPresenter.getCid());
			map.put("channel", "zego");
			map.put("otherUid", mPresenter.getOtherUid());
			map.put("errorCode",  "" + stage);
			map.put("roomId", state);
			Analytics.getInstance().trackEvent("video_chat_connect_change", map);

			mPresenter.stopCall(true, false, 6, "disconnect");
		}
	}
	
	@Override
	public void updateNetworkQuality(int quality, int averAge) {
		// Only negative quality ends the call, with reason 5; zero and above are ignored.
		if (quality < 0) {
			mPresenter.stopCall(true, false, 5,"self_not_enough");
		}
	}
	
	@Override
	public void showToast(String msg) {
	
	}
	
	@Override
	public void showLoading() {
	
	}
	
	@Override
	public void hideLoading() {
	
	}
	
	@Override
	public void showLoginFailed() {
	
	}
	
	@Override
	public void showConnecting() {
	
	}
	
	@Override
	public void finishCall() {
	
	}

	@Override
	public void setMicEnabled(boolean isChecked) {

	}

	@Override
	public void addMessage(RecvSingleChatMessage chatMessage) {
		// Received chat is always added as item type 2 with the other user's head, the same as
		// addTextMessage with is_self false.
		RoomMsgItem message = new RoomMsgItem();
		message.setItemType(2);
		message.setHead(mPresenter.getOtherHead());
		message.setContent(chatMessage.msg);
		mPresenter.getMessageList().add(message);
	}

	@Override
	public void showCallTimeout(int reason) {
		// Toast by reason: 0 shows dui_fang_wu_ying_da, 5 video_call_no_available, and 4, 6 and 8
		// dui_fang_bu_fang_bian; other reasons show no toast but are still reported and torn down.
		if (reason == 0) {
			ToastUtils.show(App.getInstance().getString(R.string.dui_fang_wu_ying_da));
		} else if (reason == 5) {
			ToastUtils.show(App.getInstance().getString(R.string.video_call_no_available));
		} else if (reason == 8 || reason == 4) {
			ToastUtils.show(App.getInstance().getString(R.string.dui_fang_bu_fang_bian));
		} else if (reason == 6){
			ToastUtils.show(App.getInstance().getString(R.string.dui_fang_bu_fang_bian));
		}
		// The end report goes out first, while the presenter is still set.
		mPresenter.reportCallEnd(reason);

		// Teardown order: drop the video view, release video, destroy the presenter, then clear
		// the reference.
		videoLiveView = null;
		mPresenter.releaseVideo();
		mPresenter.onDestroy();
		mPresenter = null;

	}

	@Override
	public void addStreams(ZegoStreamInfo[] zegoStreamInfos) {

	}

	@Override
	public void removeStreams(ZegoStreamInfo[] zegoStreamInfos) {

	}

	@Override
	public void onStreamsUpdated(ZegoStreamInfo[] zegoStreamInfos) {

	}

	@Override
	public void addTextMessage(boolean is_self, String msg) {
		RoomMsgItem model = new RoomMsgItem();
		// Type 1 marks own messages and 2 the other side's, each with the matching avatar.
		model.setItemType(is_self ? 1 : 2);
		model.setHead(is_self ? UserManager.getManager().getHeadUrl() : mPresenter.getOtherHead());
		model.setContent(msg);
		mPresenter.getMessageList().add(model);
	}

	@Override
	public void addGiftMessage(boolean is_self, ReceiveGiftPushModel giftMsg) {
		RoomMsgItem model = new RoomMsgItem();
		model.setItemType(is_self ? 1 : 2);
		model.setHead(is_self ? UserManager.getManager().getHeadUrl() : mPresenter.getOtherHead());
		// Own gifts use the send_gift_to_f format and others send_gift_to_m, filled with
		// giftShowName, or gname when that is empty, and the gift count.
		model.setContent(String.format( is_self ?
						App.getInstance().getString(R.string.send_gift_to_f) :
						App.getInstance().getString(R.string.send_gift_to_m),
						TextUtils.isEmpty(giftMsg.giftShowName) ? giftMsg.gname : giftMsg.giftShowName,  giftMsg.number
						));
		mPresenter.getMessageList().add(model);
	}

	@Override
	public void showUserInfo(UserInfoResponse userInfo) {
		
	}

	@Override
	public void showUserJoined(int uid) {
		
	}

	@Override
	public void setVideoEnabled(boolean enabled) {
		// Disabling shows the video_call_room_close toast and the placeholder but leaves the video
		// view attached.
		if (enabled) {
			mPresenter.attachVideoView(videoLiveView);
			placeholderView.setVisibility(View.GONE);
		} else {
			ToastUtils.show(App.getInstance().getString(R.string.video_call_room_close));
			placeholderView.setVisibility(View.VISIBLE);
		}
	}

}
