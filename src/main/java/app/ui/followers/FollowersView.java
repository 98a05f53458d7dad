package app.ui.followers;

import com.obrirel.telnorix.model.UserListResponse;

import app.mvp.presenter.view.LoadDataView;

public interface FollowersView extends LoadDataView<FollowersPresenterContract> {
    /**
     * isRefresh true replaces the shown list; false appends the response to it.
     */
    void showFollowers(boolean isRefresh, UserListResponse response);

    /**
     * True for the followers list, false for the list of people followed.
     */
    boolean isFollowers();

    void reload();

    /**
     * 重新加载列表
     */
    void retry();
}
