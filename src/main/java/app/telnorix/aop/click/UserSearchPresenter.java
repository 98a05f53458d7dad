/*
 * Presenter that runs paged user searches through UserApi and hands the results or errors to its
 * UserSearchView.
 */
package app.telnorix.aop.click;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.net.api.UserApi;
import app.net.rest.impl.ApiClient;
import app.mvp.presenter.BasePresenter;

public class UserSearchPresenter extends BasePresenter<UserSearchView> implements UserSearchContract
{
    public UserApi mApi;

    public UserSearchPresenter(@NonNull UserSearchView view)
    {
        super(view);

        getView().setPresenter(this);

        mApi = new ApiClient();
    }

    @Override
    public void searchUsers(boolean isFirstPage, String content, int page)
    {
        // Null or empty content returns without making a request and without notifying the view.
        if (TextUtils.isEmpty(content))
        {
            return;
        }

        // isFirstPage is not sent to the server. It is passed back unchanged to onUsersLoaded
        // together with the result.
        subscribe(mApi.getUserList(content, page)
                .subscribe(result -> getView().onUsersLoaded(isFirstPage, result), new SearchErrorCallback(this)));
    }
}
