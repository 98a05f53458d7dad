/*
 * Display contract the waiting screen implements. The presenter pushes loading, user lists, call
 * status, user info, call messages, errors, match failure and call end through it.
 */
package app.chat.call.wait;

import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.model.VChatMsg;

import app.mvp.presenter.view.PresenterView;

public interface CallWaitView extends PresenterView<CallWaitContract> {
    void showLoading();

    void showUserList(UserListResponse userListResponse);

    void showCallStatus(int location, String cid, String aid, int cancel);

    void onError(String message);

    void hideWaiting();

    void showUserInfo(UserInfoResponse userInfo);

    void showCallMessage(VChatMsg items);

    void showErrorCode(int code, String roomId, int callType);

    void onMatchFailed();

    void showCallEnded();
}
