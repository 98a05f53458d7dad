/*
 * Declares the screen operations that the video chat presenter and its callbacks drive. These
 * cover loading and controls, remote stream and peer status, chat, gift and system messages,
 * follow and coin updates, translation results, and call timing and closing.
 * VideoChatEventListener calls the login, stream, disconnect and peer-offline methods, and
 * TranslateErrorCallback calls onTranslateFailed.
 */
package app.videochat.ui;

import android.view.View;

import com.obrirel.telnorix.model.ReceiveGiftPushModel;
import com.obrirel.telnorix.model.TranslateTextResponse;
import com.obrirel.telnorix.model.UserInfoResponse;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import app.event.RecvSingleChatMessage;
import app.mvp.presenter.view.PresenterView;

public interface VideoChatView extends PresenterView<VideoChatContract> {
    void showLoading(int resId);

    /** The peer cancelled the call. */
    void showLoading();

    void onPeerAvatarReady();

    void onStreamAdded(ZegoStreamInfo[] streamList);

    void onStreamRemoved(ZegoStreamInfo[] streamList);

    void setupRemoteVideoSource(int uid);

    /**
     * VideoChatEventListener passes true whenever the offline event's second argument is 1.
     */
    void onPeerOffline(boolean abnormal);

    /**
     * The array can be null when a login result arrives with no streams.
     */
    void onLoginSuccess(ZegoStreamInfo[] streamList);

    void onLoginFailed();

    void onDisconnected(int errorCode, String roomId);

    void updateLocalVideo(boolean closed);

    void addSystemMsg(RecvSingleChatMessage straightModel);

    void addTextMsg(boolean isGroup, String text);

    void addGiftMsg(boolean isGroup, ReceiveGiftPushModel giftPushModel);

    void onFollowSuccess();

    void closeCall();

    void onUnfollowed();

    void onFetchUserInfoFailed();

    void onCoinChanged(int oldValue, int value);

    void onTranslateResponse(TranslateTextResponse translateTextResponse);

    void onTranslateFailed(String msgId);

    void onFetchUserInfoSuccess(UserInfoResponse userInfoResponse);

    void onStreamPushed(int stateCode, int audio, int video);

    void showControls();

    void updateTimeText(int hour, int min, int sec, boolean init);

    void showWarningText(boolean show);

    void onNotEnoughCards();

    View getRootView();
}
