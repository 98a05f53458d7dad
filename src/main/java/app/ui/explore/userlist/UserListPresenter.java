/*
 * Calls the user list view makes: load a page, match status, teardown.
 */
package app.ui.explore.userlist;

public interface UserListPresenter {
    void loadUserList(boolean isRefresh, int pageIndex);

    void loadMatchStatus();

    void onDestroy();
}
