/*
 * Connects the video screen to the follow and video network services. Each public method starts
 * one request, registers it through subscribe, and sends a success to one view callback, while a
 * listener object built with this presenter handles errors. The constructor ends by handing itself
 * to the view through setPresenter. In the fragment, that call at once runs unfollow, which loads
 * the video info.
 */
package com.obrirel.telnorix.ui.act.mvp.main.home.other;

import app.net.api.FollowApi;
import app.net.api.UserApi;
import app.net.api.VideoApi;
import app.net.rest.impl.ApiClient;
import app.net.rest.impl.FollowApiImpl;
import app.net.rest.impl.VideoApiImpl;
import app.mvp.presenter.BasePresenter;
import app.telnorix.ui.home.listener.VideoCallView;
import app.telnorix.ui.home.listener.VideoPayCallback;
import app.telnorix.ui.home.listener.VideoPayCallback2;
import app.telnorix.ui.home.listener.VideoPayErrorCallback;
import app.telnorix.ui.home.listener.VideoPayRechargeCallback;
import app.telnorix.ui.home.listener.VideoPlayPresenter;
import app.login.annotation.MethodMarker;

public class VideoPayPresenter extends BasePresenter<VideoCallView>
        implements VideoPlayPresenter {

    public UserApi api;
    public VideoApi payService;
    public FollowApi followService;
    /**
     * The services must exist before setPresenter runs, because the view calls unfollow on this
     * presenter from inside setPresenter.
     */
    public VideoPayPresenter(VideoCallView view) {
        super(view);
        api = new ApiClient();
        payService = new VideoApiImpl();
        followService = new FollowApiImpl();
        getView().setPresenter(this);
    }


    /**
     * 关注对方
     */
    @Override
    @MethodMarker(userDefine = 1)
    public void follow(String aid) {
        // Status 2 raises the view's loading counter and shows its shared loading dialog; the
        // success branch balances it with onRequestComplete.
        getView().onCallStatus(2);
        subscribe(followService.follow(aid).subscribe(
                it -> {
                    getView().onRequestComplete();
                    getView().onCallStarted();
                },
                new VideoPayRechargeCallback(this)
        ));
    }

    @Override
    public void unfollow(String aid) {
        // Fetches the video info for aid and hands it to onVideoInfo, which binds the whole
        // screen.
        subscribe(payService.getVideoInfo(aid).subscribe(
                it -> getView().onVideoInfo(it),
                new VideoPayErrorCallback(this)
        ));
    }

    @Override
    public void callUser(String uid, String aid, int type) {
        // The type value goes straight to uploadVideo; on success the view flips its cached like
        // flag and clears its in-progress guard.
        subscribe(payService.uploadVideo(uid, aid, type).subscribe(
                it -> getView().onCallEnded(),
                new VideoPayCallback2(this)
        ));
    }

    @Override
    public void reportVideo(String uid, String aid) {
        // On success the view starts playback through showPreparing.
        subscribe(payService.favoriteVideo(uid, aid).subscribe(
                it -> getView().showPreparing(),
                new VideoPayCallback(this)
        ));
    }
}
