/*
 * Declares the screen side of the home page contract, bound to HomePageController through
 * LoadDataView; presenters and callbacks push follow state, user info, gifts, video lists, errors,
 * empty and loading states, and upload progress through it.
 */
package app.ui.home.presenter.callback;

import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.UserVideoListResponse;
import com.obrirel.telnorix.model.response.HomePageGiftResponse;

import app.mvp.presenter.view.LoadDataView;

public interface HomePageView extends LoadDataView<HomePageController> {
    void setFollowState(int state);

    void showToast(String msg);

    void showUserInfo(UserInfoResponse model);

    void showGifts(HomePageGiftResponse model);

    void showVideos(boolean continuePlay, UserVideoListResponse model);

    void showError(int errCode, String message);

    void showProgress(int progress);

    void showPage(int progress);

    void showEmpty();

    void showRefreshing();

    void showLoading();

    void showUploadInProgress(int id);

    /**
     * Receives raw byte counts rather than a percentage, because VideoUploadListener passes the
     * transfer's numbers straight through, so any percentage is worked out on the view side.
     */
    void showUploadProgress(int id, long bytesCurrent, long bytesTotal);
}
