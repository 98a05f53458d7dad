/*
 * Runs the home page's user actions, each of which starts one remote call and reports the result
 * to the view it is bound to. Most methods tell the view a request is starting, pass the call's
 * subscription to the base class's subscribe, and on success update the view from a lambda or a
 * callback object given this presenter. The follow and unfollow actions first check the login
 * state. Video sharing copies a file into app storage and starts an upload. Its observers go into
 * mObservers, which onDestroy reads to cancel every upload still tracked.
 */
package com.obrirel.telnorix.ui.act.mvp.main.home;

import android.content.Context;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.login.logina.LoginManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.net.api.UserApi;
import app.net.api.VideoApi;
import app.net.api.CallApi;
import app.net.api.FollowApi;
import app.net.rest.impl.CallApiImpl;
import app.net.rest.impl.VideoApiImpl;
import app.net.rest.impl.FollowApiImpl;
import app.net.rest.impl.ApiClient;
import app.ui.helper.FileUtils;
import app.ui.helper2.S3Uploader;
import app.ui.helper2.Toaster;
import app.ui.home.presenter.callback.ForwardErrorCallback;
import app.ui.home.presenter.callback.RefreshErrorCallback;
import app.ui.home.presenter.callback.LoadingErrorCallback;
import app.ui.home.presenter.callback.NoOpErrorCallback;
import app.ui.home.presenter.callback.NoOpResultConsumer;
import app.ui.home.presenter.callback.HomePageController;
import app.ui.home.presenter.callback.ExpiredTokenErrorCallback;
import app.ui.home.presenter.callback.RetryErrorCallback;
import app.ui.home.presenter.callback.SilentErrorCallback;
import app.ui.home.presenter.callback.FollowStateConsumer;
import app.ui.home.presenter.callback.VideoUploadListener;
import app.ui.home.presenter.callback.ToastErrorCallback;
import app.ui.home.presenter.callback.ReloadErrorCallback;
import app.ui.home.presenter.callback.ToastResultConsumer;
import app.ui.home.presenter.callback.HomePageView;
import app.mvp.presenter.BasePresenter;
import app.login.annotation.MethodMarker;

public class HomePagePresenter extends BasePresenter<HomePageView> implements HomePageController {
    public UserApi api = new ApiClient();
    public VideoApi videoApi = new VideoApiImpl();
    public FollowApi followApi = new FollowApiImpl();
    public CallApi giftApi = new CallApiImpl();
    /**
     * Holds the observer of every upload shareVideo starts; entries stay until onDestroy cancels
     * them.
     */
    public List<TransferObserver> mObservers = new ArrayList<>();

    public HomePagePresenter(HomePageView view) {
        super(view);
        // Hands this presenter back to the view, so the view's events reach these methods;
        // getView() works here because super(view) has already stored it.
        getView().setPresenter(this);
    }

    public final void loadPage(int pageNumber, String userId) {
        // The success handler ignores the result and shows the pageNumber the caller passed, so
        // the page shown does not depend on the response.
        subscribe(videoApi.likeVideo(userId).subscribe(result -> getView().showPage(pageNumber),
                new ForwardErrorCallback(this)));

    }

    @Override
    public void logMessage(String user_id) {
        // The progress view goes up before the request; on success onRequestComplete closes it
        // before the user info is drawn.
        getView().showProgress(1);
        subscribe(api.fetchUserInfo(user_id).subscribe(userInfoResponse -> {
            getView().onRequestComplete();
            getView().showUserInfo(userInfoResponse);
        }, new RefreshErrorCallback(this)));
    }

    @Override
    public void sendGift(String user_id) {
        subscribe(api.getHomePageGifts(user_id).subscribe(homePageGiftResponse -> getView().showGifts(homePageGiftResponse),
                new NoOpErrorCallback(this)));
    }

    @Override
    public void refresh() {
        subscribe(giftApi.endCall().subscribe(new NoOpResultConsumer(this), new NoOpErrorCallback(this)));
    }

    @Override
    public void loadVideos(String videoId, int itemPosition) {
        getView().onRequestStart();
        // itemPosition goes both to the request and to the consumer, so the result can be applied
        // to that same list row.
        subscribe(followApi.setFollowNotice(videoId, itemPosition ).subscribe(new FollowStateConsumer(this, itemPosition), new LoadingErrorCallback(this)));
    }

    @Override
    public void updateFollow(boolean the_view, int the_user, String auth) {
        // the_view is not used by the request; it is passed unchanged to showVideos with the
        // response.
        subscribe(api.getUserVideos(the_user, auth).subscribe(
            response -> getView().showVideos(the_view, response),
            new SilentErrorCallback(this)));
    }

    @Override
    public void uploadVideo(String videoId) {
        getView().showProgress(1);
        // On success the progress view is closed first, then the refreshing layout is shown.
        subscribe(videoApi.deleteVideo(videoId).subscribe(result -> {
            getView().onRequestComplete();
            getView().showRefreshing();/* 显示刷新中布局 */
        }, new ReloadErrorCallback(this)));
    }

    @Override
    public void onDestroy() {
        // For each tracked upload, the transfer is cancelled by its id and its listener detached
        // before the base class tears down.
        if(!mObservers.isEmpty()) {
            for(TransferObserver observer : mObservers) {
                S3Uploader.cancel(observer.getId());
                observer.cleanTransferListener();
            }
        }
        super.onDestroy();
    }

    // Runs only for a logged-in user; otherwise the login flow is started instead.
    @Override
    @MethodMarker(userDefine = 1)
    public void follow(String userId) {
        // The marker's login gate: no aspect is woven into this presenter, so it is checked here.
        if (!LoginManager.getInstance().isLoggedIn()) {
            // The value 1 matches the marker's userDefine, and the return means no request is sent
            // while logged out.
            LoginManager.getInstance().handleUserDefine(1);
            return;
        }
        subscribe(followApi.follow(userId).subscribe(r -> getView().showEmpty(), new ExpiredTokenErrorCallback(this)));
    }

    // Runs only for a logged-in user; otherwise the login flow is started instead.
    @Override
    @MethodMarker(userDefine = 1)
    public void unFollow(String userId) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginManager.getInstance().handleUserDefine(1);
            return;
        }
        // Uses progress style 2 where the other requests use 1.
        getView().showProgress(2);
        subscribe(followApi.unFollow(userId).subscribe(r -> {
            getView().onRequestComplete();
            getView().showLoading();
        }, new RetryErrorCallback(this)));
    }

    @Override
    public void shareVideo(Context context, String videoPath) {
        // Files larger than 20 MB are rejected
        if(FileUtils.getFileSize(videoPath) > 20971520L) {
            Toaster.showToast(context.getString(R.string.file_too_large));
            return;
        }
        // getExternalFilesDir can return null when shared storage is unavailable, which the null
        // check covers.
        File file = context.getExternalFilesDir("video");
        if(file == null || !file.exists())
            getView().showToast("Invalid file");
        else {
            // The copy keeps the source file name, so /sdcard/clip.mp4 becomes <app
            // files>/video/clip.mp4, and an older copy with that name is the target.
            String newVideoPath = file.getAbsolutePath() + File.separatorChar + FileUtils.getFileName(videoPath);
            File destFile = new File(newVideoPath);
            FileUtils.copyFile(videoPath, newVideoPath );
            // Checks the copied file itself rather than a result from copyFile, and uploads only
            // if a regular file now exists there.
            if(!destFile.isDirectory() && destFile.exists()) {
                TransferObserver observer = S3Uploader.uploadVideoFile(new File(newVideoPath));
                // A null observer means no upload is tracked and the user gets no message.
                if (observer != null) {
                    mObservers.add(observer);
                    observer.setTransferListener(new VideoUploadListener(this, observer, context));
                }
            } else getView().showToast("Invalid file");
        }
    }

    @Override
    public void shareVideoWithTags(Context context, String userId, String postId,
                                   String tagId) {
        getView().onRequestStart();
        // Both the result and error callbacks get the context so they can show a toast.
        subscribe(followApi.reportUser(userId,postId, tagId).subscribe(new ToastResultConsumer(this, context), new ToastErrorCallback(this, context)));
    }

}
