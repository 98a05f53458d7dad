/*
 * Adapts the Zego room callbacks into updates on the video chat presenter and its view, logging
 * and sending analytics for nearly every event. Play and publish results set the presenter's
 * playing and publishing flags and its network quality values, and each success path calls
 * tryStart. An exit pending flag on the presenter blocks publishing from being marked active and
 * stops further publish status handling.
 */
package app.video.chat.live;

import android.text.TextUtils;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import app.analytics.Analytics;
import app.util.log.Logger;

public class VideoEventHandler implements VideoChatPresenter.ZegoRoomCallback {

    public final VideoChatPresenter presenter;

    public VideoEventHandler(VideoChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDisconnect(final int errorCode, final String errMsg) {
        // Only error code 5 gets an analytics event, named with the error message.
        if (errorCode == 5)
            Analytics.getInstance().onEvent("video_chat_onDisconnect_" + errMsg);

        Logger.i("VideoChat", "video sdk onDisconnect=" + errorCode + ",reason=" + errMsg);

        // The view gets every disconnect, whatever the code.
        presenter.getView().showDisconnect(errorCode, errMsg);
    }

    @Override
    public void onError(int errorCode) {

        Analytics.getInstance().onEvent("video_chat_onError_" + errorCode);
        Logger.e("VideoChat", "video sdk error=" + errorCode);
    }

    @Override
    public void onStreamUpdated(int flag, ZegoStreamInfo[] streamList, String extendedData) {

        Logger.i("VideoChat", "onStreamUpdated");
        Analytics.getInstance().onEvent("video_chat_onStreamUpdated_" + flag);

        // Flag 2001 is treated as streams added; any other flag is handled as a removal of the
        // listed streams.
        if (flag == 2001) {

            Logger.i("VideoChat", "onStreamUpdated add");
            presenter.getView().addStreams(streamList);

            // Only the first added stream is remembered, and an empty list leaves the stored
            // stream info unchanged.
            if (streamList.length > 0)
                VideoChatPresenter.setStreamInfo(presenter, streamList[0]);

        } else {

            Logger.i("VideoChat", "onStreamUpdated delete");
            presenter.getView().removeStreams(streamList);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {

        Analytics.getInstance().onEvent("video_chat_onUserOffline_" + reason);

        // For the current user's rid, reason 1 shows remote video and any other reason hides it;
        // for other users only reason 1 has an effect, showing the video, and other reasons are
        // ignored.
        if (VideoChatPresenter.getUserInfo(presenter) != null && uid == VideoChatPresenter.getUserInfo(presenter).rid) {
            Logger.i("VideoChat", "onUserOffline uid=" + uid);
            presenter.getView().setRemoteVideoVisible(reason == 1);

        } else if (reason == 1) {

            Logger.i("VideoChat", "onUserOffline uid=" + uid);
            presenter.getView().setRemoteVideoVisible(true);
        }
    }

    @Override
    public void onRoomEvent(final int reason) {

        Analytics.getInstance().onEvent("video_chat_onUserJoined");
        Logger.i("VideoChat", "onUserJoined uid=" + reason);
        // The value arrives as reason but is logged and passed on as a user ID.
        presenter.getView().showUserJoined(reason);
    }

    @Override
    public void onPlayStatus(final int streamQuality, final String streamID, final int i1) {
        Logger.i("VideoChat", "onPlayStateUpdate stateCode=" + streamQuality);
        Analytics.getInstance().onEvent("video_chat_onPlayStateUpdate_" + streamQuality);
        // The play state code is stored as the download quality before branching; stream ID and
        // the third argument are unused.
        VideoChatPresenter.setNetQualityDown(presenter, streamQuality);

        // State 0 marks playing and tries to start; any other value clears playing without a start
        // attempt.
        if (streamQuality == 0) {
            VideoChatPresenter.setPlaying(presenter, true);
            VideoChatPresenter.tryStart(presenter);

        } else {
            VideoChatPresenter.setPlaying(presenter, false);
        }
    }

    @Override
    public void onMediaSideInfo(final int code, String msg) {
        // The publish code is stored as the upload quality even when publishing is then refused.
        VideoChatPresenter.setNetQualityUp(presenter, code);
        Analytics.getInstance().onEvent("video_chat_onPublishStateUpdate_" + code);
        Logger.i("VideoChat", "onPublishStateUpdate reason=" + code);

        // A non-zero code or a pending exit marks publishing off, so tryStart runs only when the
        // code is 0 and no exit is pending.
        if (code != 0 || VideoChatPresenter.isExitPending(presenter)) {
            VideoChatPresenter.setPublishing(presenter, false);
        } else {
            VideoChatPresenter.setPublishing(presenter, true);
            VideoChatPresenter.tryStart(presenter);
        }
    }

    @Override
    public void onStreamListChanged(final int errorCode, final ZegoStreamInfo[] streamList) {
        Logger.i("VideoChat", "onLoginCallBack reason=" + errorCode + " has stream=" + (streamList != null && streamList.length > 0));
        Analytics.getInstance().onEvent("video_chat_onLoginCallBack_" + errorCode);

        // On a zero code the view is updated even with a null or empty stream list; the first
        // stream is stored only if one exists.
        if (errorCode == 0) {

            presenter.getView().onStreamsUpdated(streamList);

            if (streamList != null && streamList.length > 0) {
                VideoChatPresenter.setStreamInfo(presenter, streamList[0]);
            }
        } else {
            presenter.getView().showLoginFailed();
        }
    }

    @Override
    public void onPublishStatus(int statuscode, String streamID) {
        // Once an exit is pending, later publish statuses are ignored, so the flag is set at most
        // once.
        if (VideoChatPresenter.isExitPending(presenter)) {
            return;
        }

        // Only the stream IDs camera and microphone set the exit pending flag; other IDs have no
        // effect.
        if (TextUtils.equals("camera", streamID) || TextUtils.equals(streamID, "microphone")) {
            VideoChatPresenter.setExitPending(presenter, true);
        }
    }
}
