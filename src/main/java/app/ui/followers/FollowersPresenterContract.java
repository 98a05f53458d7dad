/*
 * Presenter operations the followers screen calls: paged list loading, follow, unfollow and
 * teardown.
 */
package app.ui.followers;

public interface FollowersPresenterContract {
    void getFollowersList(boolean isRefresh, int page);

    void follow(String aid);

    void unFollow(String aid);

    /**
     * 销毁时执行
     */
    void onDestroy();

}
