/*
 * Runs a video chat activity on BaseVideoChatActivity that attaches the local and remote streams
 * to the small and main video views. startActivity2 opens it with the call message and zoom flag
 * and closes the caller. When the peer's user info loads, the local stream is published on the
 * small view. The presenter then either starts a new call or, when zoomed in, only rebinds the
 * small view for publishing. A peer going offline is reported to the presenter as a hangup.
 */
package com.obrirel.telnorix.ui.act.mvpa.video.call.agora;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.VChatMsg;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import app.videochat.ui.BaseVideoChatActivity;
import app.user.manager.UserManager;
import app.util.log.Logger;

public class TelnorixAgoraVideoChat extends BaseVideoChatActivity {

    /**
     * Puts the call message under "info" and the zoom flag under "isZoomIn", then finishes the
     * launching activity so this screen takes its place.
     */
    public   static void startActivity2(FragmentActivity activity, VChatMsg vChatInfo, boolean isZoomIn) {
        Intent intent = new Intent(activity, com.obrirel.telnorix.ui.act.mvpa.video.call.agora.TelnorixAgoraVideoChat.class);
        intent.putExtra("info", vChatInfo);
        intent.putExtra("isZoomIn", isZoomIn);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public int getLayoutId() {
        return 2131493063;
    }

    public final void setupLocalVideoSource() {
        Logger.i("VideoChat", "setupLocalVideoSource");
        smallVideoView.setPublishStream(UserManager.getManager().getRid());
    }

    @Override
    public void setupRemoteVideoSource(int uid) {
        Logger.i("VideoChat", "setupRemoteVideoSource");
        // Swaps the views. The remote uid now plays in the small view and the local stream moves
        // to the main view, where setupLocalVideoSource had put it in the small view.
        smallVideoView.setPlayingStream(uid);
        mainVideoView.setPublishStream(UserManager.getManager().getRid());
    }

    @Override
    public void onPeerOffline(boolean isCaller) {
        // Passes through which side was the caller and gives "offline" as the reason.
        presenter.onUserHangup(isCaller, false, 0, "offline");
    }

    @Override
    public void onFetchUserInfoSuccess(UserInfoResponse user) {
        super.onFetchUserInfoSuccess(user);
        Logger.i("VideoChat", "fetchUserInfoSuccess");
        setupLocalVideoSource();
        // A zoomed-in screen does not start a new call. It only hands the small view back to the
        // presenter as the publish view.
        if (!isZoomedIn) {
            presenter.startCall();
        } else {
            presenter.bindPublishView(smallVideoView);
        }
    }

    @Override
    public void onFetchUserInfoFailed() {

    }

    @Override
    public void onLoginSuccess(ZegoStreamInfo[] zegoStreamInfos) {

    }

    @Override
    public void onStreamAdded(ZegoStreamInfo[] zegoStreamInfos) {

    }

    @Override
    public void onStreamRemoved(ZegoStreamInfo[] zegoStreamInfos) {

    }

    @Override
    public void onPeerAvatarReady() {

    }
}
