/*
 * Declares what the call wait screen asks of its presenter: loading user and match data, arming
 * and clearing the wait countdown, starting, accepting or turning down a call, and tracking
 * subscriptions.
 */
package app.chat.call.wait;

import io.reactivex.disposables.Disposable;

/**
 * 聊天请求发送页面
 */
public interface CallWaitContract {

    void fetchUserInfo(String uid);
    void registerWaitTimeout();
    void unregisterWaitTimeout();
    void requestChatStart(String um, int scene, int priceLevel);
    void addDisposable(Disposable disposable);

    void rejectChatRequest(String callId, String uid);
    void reportBusy(String callId, String uid);
    void reportUnavailable(String callId, String uid);

    void acceptChatRequest();

    void onDestroy();
    void fetchMatchInfo(String uid);
}
