/*
 * Loads one user's info for a UserInfoView: it marks the request started, fetches through
 * ApiClient and, on either outcome, ends the loading state before passing the result or the error
 * to the view.
 */
package app.album.mvp;

import androidx.annotation.NonNull;

import app.net.api.UserApi;
import app.net.rest.impl.ApiClient;
import app.mvp.presenter.BasePresenter;

public class UserInfoPresenterImpl extends BasePresenter<UserInfoView> implements UserInfoPresenter {
    public UserApi api;

    public UserInfoPresenterImpl(@NonNull UserInfoView view) {
        super(view);
        api = new ApiClient();
        // The view gets its presenter from inside this constructor, after the API client is set.
        getView().setPresenter(this);
    }

    @Override
    public void loadUserInfo(String userId) {
        getView().onRequestStart();
        subscribe(
                api.fetchUserInfo(userId)
                        .subscribe(result -> {
                            getView().onRequestComplete();
                            getView().showUserInfo(result);
                        }, new UserInfoErrorCallback(this))
        );
    }

}
