/*
 * Block-list error callback: instead of reporting the error, loads the fan list as a refresh for
 * the same page and size, so the list still fills.
 */
package app.ui.userlist;

import app.network.api.ResponseErrorConsumer;

public class LoadUsersErrorCallback extends ResponseErrorConsumer {

    public final UserListPresenter presenter;
    public final int page;
    public final int size;

    public LoadUsersErrorCallback(UserListPresenter presenter, int page, int size) {
        this.presenter = presenter;
        this.page = page;
        this.size = size;
    }

    @Override
    public void onError(int code, String errorMsg) {
        UserListPresenter.reloadList(presenter, true, page, size);
    }
}
