/*
 * Receives the match-users result from VideoChatPresenter.loadMatchStatus and hands it to the
 * view's one-argument showUserList, without calling onRequestComplete first.
 */
package app.ui.explore.userlist;

import com.obrirel.telnorix.model.UserListResponse;

import io.reactivex.functions.Consumer;

public class UserListLoadedCallback implements Consumer<UserListResponse> {

    public final VideoChatPresenter presenter;

    public UserListLoadedCallback(VideoChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UserListResponse result) {
        presenter.getView().showUserList(result);
    }
}
