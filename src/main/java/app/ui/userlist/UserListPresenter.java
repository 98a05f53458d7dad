/*
 * Loads the user list for UserListView through UserRelationApi: loadUsers fetches the fan list,
 * first fetching the block list on a refresh for non-male users, and loadUserGroup fetches the
 * follow list by type. Fan-list and follow-list results and errors end the request on the view; a
 * block-list error instead falls back to loading the fan list.
 */
package app.ui.userlist;

import com.obrirel.telnorix.model.UserListResponse;

import app.mvp.presenter.BasePresenter;
import app.net.api.UserRelationApi;
import app.net.rest.impl.UserListApiImpl;
import app.user.manager.UserManager;

public class UserListPresenter extends BasePresenter<UserListView> implements UserListContract {
    public UserRelationApi api;

    public UserListPresenter(UserListView view) {
        super(view);
        api = new UserListApiImpl();
        // The view gets its presenter link during construction, so super must already have stored
        // the view here.
        getView().setPresenter(this);
    }

    public final void loadList(final boolean refresh, int page, int size) {
        subscribe(api.getFanList(page, size).subscribe(response -> showList(refresh, response), new LoadListErrorCallback(this)));
    }

    public static void reloadList(UserListPresenter presenter, boolean refresh, int page, int size) {
        presenter.loadList(refresh, page, size);
    }

    public final void showList(boolean refresh, UserListResponse userListResponse) {
        getView().onRequestComplete();
        getView().onUserListLoaded(refresh, userListResponse);
    }

    @Override
    public void loadUsers(boolean refresh, int page, int size) {
        if (refresh) {
            getView().showStatus(1);
        }
        // Male users skip the block list and go straight to the fan list, for both refresh and
        // paging.
        if (UserManager.getManager().isMale()) {
            loadList(refresh, page, size);
            return;
        }

        if (refresh) {
            // On refresh, the block-list response is cached on the view before the fan list is
            // reloaded as a refresh.
            subscribe(api.getBlockList(page, size).subscribe(response -> {
                getView().cacheResponse(response);
                loadList(true, page, size);
            }, new LoadUsersErrorCallback(this, page, size)));
        } else {
            loadList(false, page, size);
        }
    }

    @Override
    public void loadUserGroup(final boolean refresh, int type) {
        if (refresh) {
            getView().showStatus(1);
        }
        subscribe(api.getFollowList(type).subscribe(new GroupResponseConsumer(this, refresh), new LoadGroupErrorCallback(this)));
    }

    public static void showListResponse(UserListPresenter presenter, boolean refresh, UserListResponse userListResponse) {
        presenter.showList(refresh, userListResponse);
    }
}
