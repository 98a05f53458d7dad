/*
 * Contract between the call presenter and the waiting screen; in the shown code CallErrorCallback
 * feeds showError and MatchHostErrorCallback calls stopWaiting.
 */
package app.video.call.request;

import app.mvp.presenter.view.PresenterView;

import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.model.VChatMsg;

public interface CallWaitView extends PresenterView<VideoCallContract> {
    /**
     * action receives the type that CallErrorCallback was built with.
     */
    void showError(int code, String msg, int action);

    void showUserInfo(UserInfoResponse response);

    void showUserList(UserListResponse response);

    void showChatMessage(VChatMsg msg);

    void hideLoading();

    void onCallEnded();

    void onError(String reason);

    void cancelCall(int reason, String cid, String aid, int action);

    void onMatchFound();

    void stopWaiting();
}
