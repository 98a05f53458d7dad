/*
 * Success callback for the follow-list request: forwards the response, with the refresh flag fixed
 * when the request was made, to the presenter, which ends the request on the view and delivers the
 * list.
 */
package app.ui.userlist;

import com.obrirel.telnorix.model.UserListResponse;

import io.reactivex.functions.Consumer;

public class GroupResponseConsumer implements Consumer<UserListResponse> {
    public final UserListPresenter presenter;
    public final boolean refresh;

    public GroupResponseConsumer(UserListPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void accept(UserListResponse userListResponse) {
        UserListPresenter.showListResponse(presenter, refresh, userListResponse);
    }
}
