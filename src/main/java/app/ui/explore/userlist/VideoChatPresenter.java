/*
 * Loads two kinds of user list for a UserListView and delivers them through small Consumer
 * classes. loadUserList shows progress, requests fans from the given start, and goes on to
 * UserListRefreshCallback or UserListErrorCallback. loadMatchStatus requests match users and goes
 * on to UserListLoadedCallback or ErrorToastCallback.
 */
package app.ui.explore.userlist;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.model.UserListResponse;

import app.net.api.UserRelationApi;
import app.net.rest.impl.MatchmakingApiImpl;
import app.net.rest.impl.UserListApiImpl;
import app.net.api.extra.MatchmakingApi;
import app.mvp.presenter.BasePresenter;

/**
 * 用户列表的Presenter
 */

public class VideoChatPresenter extends BasePresenter<UserListView> implements UserListPresenter {

    public UserRelationApi mApi;
    public MatchmakingApi userListApi;

    public VideoChatPresenter(@NonNull UserListView view) {
        super(view);
        // Registers itself on the view in the constructor, so the view has a presenter as soon as
        // this object exists.
        getView().setPresenter(this);
        mApi = new UserListApiImpl();
        userListApi = new MatchmakingApiImpl();
    }

    @Override
    public void loadUserList(final boolean refresh, int start) {
        getView().showProgress(1);
        subscribe(mApi.getFanList(start).subscribe(new UserListRefreshCallback(this, refresh), new UserListErrorCallback(this)));
    }

    public static void onUserListResult(VideoChatPresenter presenter, final boolean refresh,
                                        UserListResponse result) {
        presenter.showUserList(refresh, result);
    }

    public final void showUserList(boolean refresh, UserListResponse result) {
        // onRequestComplete runs before the list is shown and pairs with the showProgress(1) call
        // in loadUserList.
        getView().onRequestComplete();
        getView().showUserList(refresh, result);
    }

    /**
     * 查询用户列表
     */
    @Override
    public void loadMatchStatus() {
        subscribe(userListApi.getMatchUsers().subscribe(new UserListLoadedCallback(this), new ErrorToastCallback(this)));
    }
}
