/*
 * Loads follower or following pages and follows or unfollows users through FollowApi, reporting to
 * a FollowersView. Each of the three request methods first checks login with LoginManager and
 * returns early when logged out. It then shows progress on the view and subscribes to the matching
 * api call. Success paths update the view, and failures go to a callback object built with this
 * presenter.
 */
package com.obrirel.telnorix.ui.act.mvp.me.watchlist.friendship;

import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.model.UserListResponse;

import app.net.rest.impl.FollowApiImpl;
import app.net.api.FollowApi;
import app.ui.followers.FollowersView;
import app.ui.followers.FollowerDefaultCallback;
import app.ui.followers.FollowerCodeCallback;
import app.ui.followers.FollowerLoadCallback;
import app.ui.followers.FollowersPresenterContract;
import app.mvp.presenter.BasePresenter;
import app.login.annotation.MethodMarker;

/**
 * Presenter for both watchlist tabs: the view picks followers or following. Each request shows
 * progress on start and clears it on success.
 */
public class FollowerPresenter extends BasePresenter<FollowersView>
        implements FollowersPresenterContract {

    public FollowApi api = new FollowApiImpl();

    public FollowerPresenter(FollowersView view) {
        super(view);
        // Registering with the view here lets the view call back into this presenter as soon as
        // construction ends.
        getView().setPresenter(this);
    }

    @MethodMarker()
    @Override
    public void getFollowersList(final boolean isRefresh, int pageNum) {
        // The markers' login gates: no aspect is woven into this presenter, so they are checked
        // here (userDefine 0 drops the call, 1 asks to log in).
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginManager.getInstance().handleUserDefine(0);
            return;
        }
        getView().onRequestStart();
        // The endpoint is chosen when the call is made, from the view's isFollowers flag; pageNum
        // goes to the api unchanged.
        subscribe((getView().isFollowers() ? api.getFollowers(pageNum) : api.getFollowing(pageNum)).subscribe(
                userListResponse -> {
                    getView().onRequestComplete();
                    showFollowersList(isRefresh, userListResponse);
                },
                new FollowerDefaultCallback(this)));
    }

    /**
     * Final, so subclasses cannot change the order: progress is cleared before the page and the
     * refresh flag are handed to the view.
     */
    public final void showFollowersList(boolean isRefresh, UserListResponse pgItems) {
        getView().onRequestComplete();
        getView().showFollowers(isRefresh, pgItems);
    }


    @MethodMarker(userDefine = 1)
    @Override
    public void follow(String aid) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginManager.getInstance().handleUserDefine(1);
            return;
        }
        getView().onRequestStart();
        subscribe(api.follow(aid).subscribe(e -> {
            getView().onRequestComplete();
            // A successful follow reloads the view, while a successful unfollow calls retry; the
            // two also report failures through different callbacks.
            getView().reload();
        }, new FollowerCodeCallback(this)));
    }

    @MethodMarker(userDefine = 1)
    @Override
    public void unFollow(String aid) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginManager.getInstance().handleUserDefine(1);
            return;
        }
        getView().onRequestStart();
        subscribe(api.unFollow(aid).subscribe(e -> {
            getView().onRequestComplete();
            getView().retry();
        }, new FollowerLoadCallback(this)));
    }
}
