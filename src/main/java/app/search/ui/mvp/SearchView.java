/*
 * Lets the presenter deliver a page of users to the screen, with clear meaning replace, or deliver
 * an error message.
 */
package app.search.ui.mvp;

import com.obrirel.telnorix.model.UserListResponse;

import app.mvp.presenter.view.PresenterView;

public interface SearchView extends PresenterView<SearchPresenter> {
    void showUsers(boolean clear, UserListResponse userListResponse);

    void onError(String message);
}
