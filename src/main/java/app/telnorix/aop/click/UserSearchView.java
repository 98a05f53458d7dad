/*
 * Receives either search results, tagged with the isFirstPage flag from the request, or a failure
 * message.
 */
package app.telnorix.aop.click;

import com.obrirel.telnorix.model.UserListResponse;

import app.mvp.presenter.view.PresenterView;

public interface UserSearchView extends PresenterView<UserSearchContract>
{
    void onUsersLoaded(boolean isFirstPage, UserListResponse response);

    void onError(String message);
}
