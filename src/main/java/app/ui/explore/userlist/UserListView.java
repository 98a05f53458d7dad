/*
 * View contract for VideoChatPresenter: the two-argument showUserList takes paged fan list
 * results, and the one-argument form takes match users.
 */
package app.ui.explore.userlist;

import com.obrirel.telnorix.model.UserListResponse;

import app.mvp.presenter.view.LoadDataView;

public interface UserListView extends LoadDataView<UserListPresenter> {

	void showUserList(boolean refresh, UserListResponse response);

	void showUserList(UserListResponse response);

	void showProgress(int type);

	void showError(String msg);
}
