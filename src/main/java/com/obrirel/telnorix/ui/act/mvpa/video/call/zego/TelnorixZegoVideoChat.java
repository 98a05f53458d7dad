/*
 * Runs a video chat activity on Zego streams. Once user info loads, it either starts a preview in
 * the small view and begins a call, or, when zoomed in, previews in the main view and binds both
 * views to the presenter. After login it builds this side's publish stream id and gives it to both
 * the small view and the presenter, then plays the first stream in the main view. Streams added
 * later are played the same way. Any removed stream ends the call as a hangup.
 */
package com.obrirel.telnorix.ui.act.mvpa.video.call.zego;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.VChatMsg;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import app.videochat.ui.BaseVideoChatActivity;
import app.user.manager.UserManager;
import app.util.log.Logger;

public class TelnorixZegoVideoChat extends BaseVideoChatActivity {
    /**
     * Puts the call message under "info" and the zoom flag under "isZoomIn", then finishes the
     * launching activity.
     */
    public static void startActivity3(FragmentActivity activity, VChatMsg vChatInfo, boolean isZoomIn) {
        Intent intent = new Intent(activity, TelnorixZegoVideoChat.class);
        intent.putExtra("info", vChatInfo);
        intent.putExtra("isZoomIn", isZoomIn);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public int getLayoutId() {
        return 2131493063;
    }

    @Override
    public void onStreamAdded(ZegoStreamInfo[] streamList) {
        Logger.d("VideoChat", "onPlayStreamAdd");
        startPlayStream(streamList);
    }

    @Override
    public void onStreamRemoved(ZegoStreamInfo[] streamList) {
        // The caller flag is always true here, whichever side actually placed the call.
        presenter.onUserHangup(true, false, 0, "offline");
    }

    /**
     * Builds the stream id from this side's role. Example: user id 7, aid 9, cid 3 gives
     * "A_7_B_9_Cid_3" when this side is the caller and "B_7_A_9_Cid_3" when it is not. The title
     * is the same in both branches: own user name, "_Video_Chat_", then the call message's name.
     */
    public final void startPublish() {
        String streamId = "";
        String publishTitle = "";
        if (callMessage.isSelfCaller) {
            streamId = "A_" + UserManager.getManager().getUserId() + "_B_" + callMessage.aid + "_Cid_" + callMessage.cid;
            publishTitle = UserManager.getManager().getUserName() + "_Video_Chat_" + callMessage.name;
        } else {
            streamId = "B_" + UserManager.getManager().getUserId() + "_A_" + callMessage.aid + "_Cid_" + callMessage.cid;
            publishTitle = UserManager.getManager().getUserName() + "_Video_Chat_" + callMessage.name;
        }

        smallVideoView.setPublishInfo(streamId, publishTitle);
        Logger.d("VideoChat", "startPublish streamId=" + streamId);
        // The same id and title go to the small view and to the presenter, so both see the same
        // stream.
        presenter.setStreamIds(streamId, publishTitle);
    }

    public void startPlayStream(ZegoStreamInfo[] streamList) {
        // A null or empty list does nothing. Otherwise only the first stream is played and any
        // others are ignored.
        if (null == streamList || streamList.length <= 0) {
            return;
        }
        Logger.d("VideoChat", "startPlayStream streamId=" + streamList[0].streamID);
        mainVideoView.setPlayingStream(streamList[0]);
        mainVideoView.setPreviewView(smallVideoView);
    }

    @Override
    public void onLoginSuccess(ZegoStreamInfo[] streamList) {
        // Publishes this side first, then plays whatever streams the login result reported.
        startPublish();
        startPlayStream(streamList);
    }

    @Override
    public void onFetchUserInfoSuccess(UserInfoResponse user) {
        super.onFetchUserInfoSuccess(user);
        Logger.d("VideoChat", "startPreview");
        // Not zoomed in: the preview goes to the small view and a new call starts. Zoomed in: the
        // preview goes to the main view and both views are bound without starting a call.
        if (!isZoomedIn) {
            smallVideoView.startPreview();
            presenter.startCall();
        } else {
            mainVideoView.startPreview();
            presenter.bindPlayView(mainVideoView);
            presenter.bindPublishView(smallVideoView);
        }

    }

    @Override
    public void onFetchUserInfoFailed() {

    }

    @Override
    public void setupRemoteVideoSource(int uid) {

    }

    @Override
    public void onPeerOffline(boolean isCaller) {

    }

    @Override
    public void onPeerAvatarReady() {

    }
}
