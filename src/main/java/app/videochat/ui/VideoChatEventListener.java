/*
 * Turns room, stream and player events into presenter state and view calls, and logs each one to
 * analytics. Play and publish results set the presenter's playing and publishing flags, and a
 * success on either one calls startIfReady. A login success or an added stream stores the first
 * stream's info. onPublishStateChanged can set the presenter's login-pending flag, after which
 * onRoomError no longer counts state 0 as publishing.
 */
package app.videochat.ui;

import android.text.TextUtils;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import app.analytics.Analytics;
import app.util.log.Logger;

public class VideoChatEventListener implements VideoChatPresenter.ZegoRoomListener {
    public final VideoChatPresenter presenter;

    public VideoChatEventListener(VideoChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDisconnect(int errorCode, String roomId) {
        // Only error code 5 goes to analytics, with the room id in the event name; the view is
        // told of every disconnect.
        if (errorCode == 5) {
            Analytics.getInstance().onEvent("video_chat_onDisconnect_" + roomId);
        }
        Logger.i("VideoChat", "video sdk " + "onDisconnect=" + errorCode + ",reason=" + roomId);
        presenter.getView().onDisconnected(errorCode, roomId);
    }

    @Override
    public void onError(int errorCode) {
        // Errors are logged and counted but not passed to the view.
        Analytics.getInstance().onEvent("video_chat_onError_" + errorCode);
        Logger.e("VideoChat", "video sdk " + "error=" + errorCode);
    }

    @Override
    public void onStreamUpdated(int type, ZegoStreamInfo[] streamInfo, String roomId) {
        Logger.i("VideoChat", "onStreamUpdated");
        Analytics.getInstance().onEvent("video_chat_onStreamUpdated_" + type);
        // Type 2001 takes the add path; any other type is handled as a removal.
        if (type == 2001) {
            Logger.i("VideoChat", "onStreamUpdated add");
            presenter.getView().onStreamAdded(streamInfo);
            // Only the first stream of a non-empty list is stored on the presenter.
            if (streamInfo.length > 0) {
                VideoChatPresenter.setStreamInfo(presenter, streamInfo[0]);
            }
        } else {
            Logger.i("VideoChat", "onStreamUpdated delete");
            presenter.getView().onStreamRemoved(streamInfo);
        }
    }


    @Override
    public void onUserOffline(int abnormal, int userId) {
        Analytics.getInstance().onEvent("video_chat_onUserOffline_" + userId);
        // Example with rid 42: (42, 0) reports onPeerOffline(false), (7, 0) reports nothing, and
        // (7, 1) reports onPeerOffline(true).
        if (VideoChatPresenter.getUserInfo(presenter) != null && abnormal == VideoChatPresenter.getUserInfo(presenter).rid) {
            Logger.i("VideoChat", "onUserOffline uid=" + abnormal);
            presenter.getView().onPeerOffline(userId == 1);
        } else {
            if (userId == 1) {
                Logger.i("VideoChat", "onUserOffline uid=" + abnormal);
                presenter.getView().onPeerOffline(true);
            }
        }
    }

    @Override
    public void onRoomStateChanged(int uid) {
        Analytics.getInstance().onEvent("video_chat_onUserJoined");
        Logger.i("VideoChat", "onUserJoined uid=" + uid);
        presenter.getView().setupRemoteVideoSource(uid);
    }

    @Override
    public void onPlayStateChanged(int state, String s, int i) {
        Logger.i("VideoChat", "onPlayStateUpdate stateCode=" + state);
        Analytics.getInstance().onEvent("video_chat_onPlayStateUpdate_" + state);
        VideoChatPresenter.setPlayState(presenter, state);
        // State 0 marks the player as playing; any other state clears the flag.
        if (state == 0) {
            VideoChatPresenter.setPlaying(presenter, true);
            VideoChatPresenter.startIfReady(presenter);
        } else {
            VideoChatPresenter.setPlaying(presenter, false);
        }
    }

    @Override
    public void onRoomError(int state, String s) {
        VideoChatPresenter.setPublishState(presenter, state);
        Analytics.getInstance().onEvent("video_chat_onPublishStateUpdate_" + state);
        Logger.i("VideoChat", "onPublishStateUpdate reason=" + state);
        // A state 0 result counts as publishing only while no login is pending.
        if (state == 0 && !VideoChatPresenter.isLoginPending(presenter)) {
            VideoChatPresenter.setPublishing(presenter, true);
            VideoChatPresenter.startIfReady(presenter);
        } else {
            VideoChatPresenter.setPublishing(presenter, false);
        }
    }

    @Override
    public void onStreamListChanged(int reason, ZegoStreamInfo[] stream) {
        Logger.i("VideoChat", "onLoginCallBack reason=" + reason + " has stream=" + (stream != null && stream.length > 0));
        Analytics.getInstance().onEvent("video_chat_onLoginCallBack_" + reason);
        if (reason == 0) {
            presenter.getView().onLoginSuccess(stream);
            // The stream list may be null, which still counts as a login success but stores no
            // stream info.
            if (stream != null && stream.length > 0) {
                VideoChatPresenter.setStreamInfo(presenter, stream[0]);
            }
        } else {
            presenter.getView().onLoginFailed();
        }
    }

    @Override
    public void onPublishStateChanged(int errorCode, String configs) {
        // Once login is pending, later calls are ignored; TextUtils.equals also accepts a null
        // configs value.
        if (VideoChatPresenter.isLoginPending(presenter)) {
            return;
        }
        if (TextUtils.equals(configs, "camera") || TextUtils.equals(configs, "microphone")) {
            VideoChatPresenter.setLoginPending(presenter, true);
        }
    }
}
