/*
 * Display contract the video call presenter drives: controls for mic and camera, call progress
 * screens, stream add, remove and refresh, network quality, chat, gift and translation messages,
 * and the end of the call. VideoEventHandler calls addStreams and removeStreams for stream
 * changes, onStreamsUpdated after a successful room login, and showLoginFailed otherwise.
 */
package app.video.chat.live;

import android.view.View;

import app.event.RecvSingleChatMessage;
import app.mvp.presenter.view.PresenterView;
import com.obrirel.telnorix.model.ReceiveGiftPushModel;
import com.obrirel.telnorix.model.TranslateTextResponse;
import com.obrirel.telnorix.model.UserInfoResponse;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface VideoCallView extends PresenterView<VideoCallPresenter> {
    void setMicEnabled(boolean on);

    void setVideoEnabled(boolean on);

    /**
     * Takes separate upload and download quality values, matching the two values the presenter
     * records separately.
     */
    void updateNetworkQuality(int up, int down);

    void showCallTimeout(int timeout);

    void showWaiting();

    void showConnecting();

    void addStreams(ZegoStreamInfo[] streamList);

    void removeStreams(ZegoStreamInfo[] streamList);

    void showToast(String msg);

    void onStreamsUpdated(ZegoStreamInfo[] streamList);

    void showLoginFailed();

    View getRootView();

    void showLoading();

    void hideLoading();

    void showPublishState(int newSeq, final int stateCode, int time, final boolean success);

    void showPlayState(int seq, int status, int time);

    void showDisconnect(final int errorCode, final String errMsg);

    /**
     * VideoEventHandler passes true only for offline reason 1.
     */
    void setRemoteVideoVisible(boolean hasRemoteVideo);

    void showUserInfo(UserInfoResponse info);

    void addMessage(final RecvSingleChatMessage message);

    void showTranslation(final TranslateTextResponse text);

    void hideVideo();

    /**
     * 有其他人加入时
     */
    void showUserJoined(int uid);

    void showCallEnded();

    void finishCall();

    void addGiftMessage(final boolean isSelf, final ReceiveGiftPushModel model);

    void addTextMessage(final boolean isSelf, final String content);
}
