/*
 * Requests a user-list presenter must serve: paged user loading, group loading by type, and
 * teardown.
 */
package app.ui.userlist;

public interface UserListContract {
    /**
     * 网络请求接口
     */
    void loadUsers(boolean isRefresh, int gender, int start);

    /**
     * 分组相关接口
     */
    void loadUserGroup(boolean isRefresh, int type);

    void onDestroy();
}
