/*
 * Carries the refresh flag from the moment loadUserList is called until the fan list arrives. It
 * then routes the result through VideoChatPresenter.onUserListResult, which ends the request on
 * the view before showing the list.
 */
package app.ui.explore.userlist;

import com.obrirel.telnorix.model.UserListResponse;

import io.reactivex.functions.Consumer;

public class UserListRefreshCallback implements Consumer<UserListResponse> {

    public final VideoChatPresenter presenter;
    public final boolean refresh;

    public UserListRefreshCallback(VideoChatPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void accept(UserListResponse result) {
        VideoChatPresenter.onUserListResult(presenter, refresh, result);
    }
}
