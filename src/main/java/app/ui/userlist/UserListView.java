/*
 * View contract the user-list presenter drives to deliver loaded or pending lists and status
 * changes.
 */
package app.ui.userlist;

import com.obrirel.telnorix.model.UserListResponse;

import app.mvp.presenter.view.LoadDataView;

public interface UserListView extends LoadDataView<UserListContract> {
    void onUserListLoaded(boolean useCache ,UserListResponse response);
    void cacheResponse(UserListResponse response);
    void showStatus(int status);
}
