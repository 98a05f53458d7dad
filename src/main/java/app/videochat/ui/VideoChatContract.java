package app.videochat.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.model.ReceiveGiftPushModel;
import com.obrirel.telnorix.model.RoomMsgItem;
import com.obrirel.telnorix.model.bean.GroupMsgModel;
import com.obrirel.telnorix.model.bean.TranslateTextBean;
import com.obrirel.telnorix.widgets.VideoLiveView;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * What the call screen and the floating window ask of the video call presenter. The presenter
 * outlives the screen while the call is zoomed out, so both views hold it through this contract.
 */
public interface VideoChatContract {
    void fetchUserInfo();

    int getChannel();

    String getCid();

    String getOtherUid();

    String getHeadUrl();

    int getElapsedSeconds();

    boolean isStarted();

    List<RoomMsgItem> getRoomMsgs();

    /** Stores this user's publish stream id and title for the Zego views. */
    void setStreamIds(String publishStreamId, String playStreamId);

    /** Joins the call's room on the engine of the call's channel. */
    void startCall();

    void stopVideoChat(int reason);

    void onUserHangup(boolean isSelfHangup, boolean isAutoStop, int reason, String reasonDesc);

    void reportCallState(int publishSuccess);

    void switchCamera();

    boolean isFrontCamera();

    void toggleCamera();

    boolean isCameraEnabled();

    boolean isVideoEnabled();

    void toggleAudio();

    boolean isAudioEnabled();

    boolean isBuiltInSpeakerOn();

    void setBuiltInSpeakerOn(boolean builtInSpeaker);

    void setGold(int gold);

    void addGold(int golds);

    void followUser();

    void unfollowUser();

    void refreshView();

    void zoomOut();

    void zoomIn(Context context, boolean fromFloatingWindow);

    void resetZoom();

    void bindPlayView(VideoLiveView liveView);

    void bindPublishView(VideoLiveView liveView);

    void fillGiftModel(ReceiveGiftPushModel bean);

    void sendGroupMessage(GroupMsgModel message);

    void translateText(TranslateTextBean data);

    void reportUser(Context context, String uid, String reason, String description);

    void attachView(@NonNull VideoChatView view);

    /** Keeps a request or timer until the presenter is destroyed. */
    void subscribe(@NonNull Disposable disposable);

    void onDestroy();
}
