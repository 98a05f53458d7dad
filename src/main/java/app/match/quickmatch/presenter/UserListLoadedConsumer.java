/*
 * Success handler for MatchPresenter.loadUserList. It passes the UserListResponse to the view's
 * showUserList as it arrives.
 */
package app.match.quickmatch.presenter;

import io.reactivex.functions.Consumer;

import com.obrirel.telnorix.model.UserListResponse;

public class UserListLoadedConsumer implements Consumer<UserListResponse> {
    public final MatchPresenter presenter;

    public UserListLoadedConsumer(MatchPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void accept(UserListResponse o) {
        presenter.getView().showUserList(o);
    }
}
