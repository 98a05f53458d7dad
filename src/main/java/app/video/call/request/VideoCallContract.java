/*
 * Operations the call waiting screen's presenter offers: loading user and call details, sending a
 * call request, the response timeout, calling endCall, and hang-up, reject and cancel messages.
 */
package app.video.call.request;

import io.reactivex.disposables.Disposable;

public interface VideoCallContract {
    void fetchUserInfo(String anchorUserId);

    void onDestroy();

    void registerWaitForResponseTimer();

    void unregisterWaitForResponseTimer();

    void requestChat(String anchorUserId, int type, int calledType);

    void bindDisposable(Disposable disposable);

    void checkChatAvailable();

    void fetchCallDetail(String msgID);

    void sendHangUpMessage(String msgID, String toUserId);

    void sendRejectMessage(String msgID, String toUserId);

    void sendCancelMessage(String msgID, String toUserId);
}
