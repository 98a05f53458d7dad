/*
 * Fetches one page of users for a keyword through UserApi and reports the result to the view,
 * passing clear through unchanged.
 */
package app.search.ui.mvp;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.mvp.presenter.BasePresenter;
import app.net.api.UserApi;
import app.net.rest.impl.ApiClient;

public class SearchPresenterImpl extends BasePresenter<SearchView> implements SearchPresenter {

    public UserApi mApi;

    public SearchPresenterImpl(@NonNull SearchView view) {
        super(view);
        // Registering here is what gives the view its presenter; ApiClient then supplies the API
        // calls.
        getView().setPresenter(this);
        mApi = new ApiClient();
    }

    @Override
    public void search(final boolean clear, String keyword, int page) {
        // An empty or null keyword sends nothing and calls neither showUsers nor onError.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // The subscription is handed to the base presenter's subscribe, and errors go to
        // SearchErrorCallback.
        subscribe(mApi.getUserList(keyword, page).subscribe(userListResponse -> getView().showUsers(clear, userListResponse), new SearchErrorCallback(this)));
    }
}
