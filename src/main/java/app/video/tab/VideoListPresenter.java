/*
 * Fetches feed pages through the user API and passes each response to the view. loadFirstPage
 * always asks for page 1 and flags the result as a refresh, so the view replaces its list.
 * loadPage asks for the given page and flags the result as an append. Each request is handed to
 * the base presenter's subscribe, and each failure goes to the matching error callback.
 */
package app.video.tab;

import androidx.annotation.NonNull;

import app.mvp.presenter.BasePresenter;
import app.net.api.UserApi;
import app.net.rest.impl.ApiClient;

public class VideoListPresenter extends BasePresenter<VideoListView> implements VideoPresenter {

    public UserApi api = new ApiClient();


    public VideoListPresenter(@NonNull VideoListView view) {
        super(view);
        // Registers itself with the view at construction, which is how the fragment gets
        // mPresenter.
        getView().setPresenter(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void loadFirstPage() {
        subscribe(
                api.getMainVideos(1)
                        .subscribe(response -> getView().showVideoList(true, response),
                                new FirstPageErrorCallback(this)));
    }


    @Override
    public void loadPage(int pageIndex) {
        subscribe(
                api.getMainVideos(pageIndex)
                        .subscribe(response -> getView().showVideoList(false, response),
                                new LoadMorePageErrorCallback(this)));
    }
}
