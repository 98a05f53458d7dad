/*
 * Drives a MeView by loading the current user's info and custom id, and by sending a position
 * value through one of two settings calls. Each request's subscription goes to the base class's
 * subscribe, with its own result consumer and error callback. The constructor registers the
 * presenter with the default EventBus and onDestroy unregisters it, so each instance should reach
 * onDestroy once.
 */
package com.obrirel.telnorix.ui.act.mvp.me;

import androidx.annotation.NonNull;

import app.me.listener.CustomIdConsumer;
import app.me.listener.ErrorCallback;
import app.me.listener.MeView;
import app.me.listener.MeView2;
import app.me.listener.PositionConsumer;
import app.me.listener.PresenterErrorCallback;
import app.me.listener.RefreshUserInfoConsumer;
import app.me.listener.ServerErrorCallback;
import app.me.listener.UserInfoConsumer;
import app.me.listener.ViewErrorCallback;
import app.me.listener.ViewUpdateConsumer;
import app.mvp.presenter.BasePresenter;
import app.net.api.UserApi;
import app.net.api.extra.ChatApi;
import app.net.api.extra.SettingsApi;
import app.net.rest.impl.AccountApiImpl;
import app.net.rest.impl.ApiClient;
import app.net.rest.impl.ChatApiImpl;
import app.login.annotation.MethodMarker;
import app.event2.SilentEvent;
import app.ui.util.CountdownTimer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MePresenter extends BasePresenter<MeView> implements MeView2 {

    public final UserApi userRepository;
    public ChatApi customIdRepository;
    public SettingsApi talkRepository;

    /**
     * The repositories are assigned before the view receives this presenter, so a view that calls
     * back from setPresenter finds them already set.
     */
    public MePresenter(@NonNull MeView meView) {
        super(meView);
        EventBus.getDefault().register(this);
        userRepository = new ApiClient();
        customIdRepository = new ChatApiImpl();
        talkRepository = new AccountApiImpl();
        getView().setPresenter(this);
    }

    @Override
    @MethodMarker
    public void fetchUserInfo() {
        subscribe(userRepository.fetchMyInfo().subscribe(new UserInfoConsumer(this), new ServerErrorCallback(this)));

    }

    @Override
    @MethodMarker
    public void acceptVoiceTalk(int acceptVoiceT) {
        // The voice setting uses disableSetting, and the same int is also handed to
        // PositionConsumer along with this presenter.
        subscribe(talkRepository.disableSetting(acceptVoiceT).subscribe(new PositionConsumer(this, acceptVoiceT), new ViewErrorCallback(this)));
    }

    @Override
    @MethodMarker
    public void acceptVideoTalk(int acceptVideoT) {
        // The video setting is the counterpart: enableSetting with the same int forwarded to
        // ViewUpdateConsumer.
        subscribe(talkRepository.enableSetting(acceptVideoT).subscribe(new ViewUpdateConsumer(this, acceptVideoT), new PresenterErrorCallback(this)));
    }

    @Override
    @MethodMarker
    public void getCustomId() {
        subscribe(customIdRepository.getCustomId().subscribe(new CustomIdConsumer(this), new ErrorCallback(this)));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the registration in the constructor, so the destroyed
        // presenter stops receiving SilentEvent posts.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onConnectImSuccess(SilentEvent event) {
        // It waits 2000 ms after the event before RefreshUserInfoConsumer runs, and the timer has
        // only a success consumer attached.
        subscribe(CountdownTimer.timer(2000L).
                subscribe(new RefreshUserInfoConsumer(this)));
    }
}
