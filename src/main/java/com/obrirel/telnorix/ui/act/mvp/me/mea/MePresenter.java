/*
 * Drives a MeView as a presenter whose four public request methods each pass through a login gate
 * before any network call. A public method wraps itself and any int argument in a JoinPoint built
 * from a static part created once in the static initializer. It then calls its matching static
 * Around method with the LoginCheckAspect instance. The Around method reads MethodMarker from the
 * join point's signature: with no annotation nothing runs, a logged-in user gets the matching Body
 * method, and otherwise LoginManager receives the annotation's userDefine value. EventBus
 * registration in the constructor is undone in onDestroy.
 */
package com.obrirel.telnorix.ui.act.mvp.me.mea;

import androidx.annotation.NonNull;

import app.event.detail.EventBase;
import app.login.annotation.MethodMarker;
import app.login.aspect.LoginCheckAspect;
import app.me.click.CustomIdConsumer;
import app.me.click.MeErrorCallback;
import app.me.click.MeErrorCallback2;
import app.me.click.MeInfoResponseConsumer;
import app.me.click.MePresenterDismissCallback;
import app.me.click.MePresenterErrorCallback;
import app.me.click.MeView;
import app.me.click.MeViewCallbacks;
import app.me.click.UserInfoConsumer;
import app.me.click.ViewIntConsumer;
import app.me.click.ViewRefreshConsumer;
import app.mvp.presenter.BasePresenter;
import app.net.api.UserApi;
import app.net.api.extra.ChatApi;
import app.net.api.extra.SettingsApi;
import app.net.rest.impl.AccountApiImpl;
import app.net.rest.impl.ApiClient;
import app.net.rest.impl.ChatApiImpl;
import app.ui.helper2.TimerObservables;
import com.obrirel.telnorix.login.logina.LoginManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MePresenter extends BasePresenter<MeView> implements MeViewCallbacks {

    /**
     * There is one static part per guarded method; each is null until initJoinPoints runs, and the
     * static block makes that happen before any instance can exist.
     */
    public static JoinPoint.StaticPart acceptVoiceTalkPart;
    public static JoinPoint.StaticPart getCustomIdPart;
    public static JoinPoint.StaticPart fetchUserInfoPart;
    public static JoinPoint.StaticPart acceptVideoTalkPart;
    public final UserApi userRepository;
    public ChatApi customIdRepository;
    public SettingsApi talkRepository;

    static {
        initJoinPoints();
    }

    /**
     * The repositories are assigned before setPresenter, so a view that calls back at once finds
     * them set. The EventBus registration here is undone only in onDestroy.
     */
    public MePresenter(@NonNull MeView meView) {
        super(meView);
        EventBus.getDefault().register(this);
        userRepository = new ApiClient();
        customIdRepository = new ChatApiImpl();
        talkRepository = new AccountApiImpl();
        getView().setPresenter(this);
    }

    /**
     * Each static part records a method-execution signature made of the method name, the declaring
     * type, the parameter types and names, and the return type. The Around methods later use that
     * signature to reach the real Method and read its annotation.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("MePresenter.java", MePresenter.class);
        // The declaring type string has to name this class and the parameter strings have to match
        // the real parameters for the signature to resolve to fetchUserInfo.
        fetchUserInfoPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "fetchUserInfo", "com.obrirel.telnorix.ui.act.mvp.me.mea.MePresenter", "",
                "", "", "void"), 61);
        acceptVideoTalkPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "acceptVideoTalk", "com.obrirel.telnorix.ui.act.mvp.me.mea.MePresenter",
                "int", "i", "", "void"), 78);
        acceptVoiceTalkPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "acceptVoiceTalk", "com.obrirel.telnorix.ui.act.mvp.me.mea.MePresenter",
                "int", "i", "", "void"), 101);
        getCustomIdPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCustomId", "com.obrirel.telnorix.ui.act.mvp.me.mea.MePresenter", "", "",
                "", "void"), 118);
    }

    @Override
    @MethodMarker
    public void fetchUserInfo() {
        // This join point carries the presenter as both this and target, with no arguments, and
        // the same object is passed on both as JoinPoint and as ProceedingJoinPoint.
        JoinPoint point = Factory.makeJP(fetchUserInfoPart, this, this);
        fetchUserInfoAround(this, point, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    @MethodMarker
    public void acceptVoiceTalk(int acceptVoiceT) {
        // The int is boxed with Conversions.intObject so the join point holds it as its one
        // argument. The raw int is also passed directly, and that is the value the body uses.
        JoinPoint point = Factory.makeJP(acceptVoiceTalkPart, this, this, Conversions.intObject(acceptVoiceT));
        acceptVoiceTalkAround(this, acceptVoiceT, point, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    @MethodMarker
    public void acceptVideoTalk(int acceptVideoT) {
        JoinPoint point = Factory.makeJP(acceptVideoTalkPart, this, this, Conversions.intObject(acceptVideoT));
        acceptVideoTalkAround(this, acceptVideoT, point, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    @MethodMarker
    public void getCustomId() {
        JoinPoint point = Factory.makeJP(getCustomIdPart, this, this);
        getCustomIdAround(this, point, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) point);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onConnectImSuccess(EventBase event) {
        // Two seconds after the event, the timer's emission goes to UserInfoConsumer. This path
        // does not pass through the login gate.
        subscribe(TimerObservables.timerMillis(2000L).
                subscribe(new UserInfoConsumer(this)));
    }

    // Runs the body only for a logged-in user; otherwise starts the login flow.
    public static final void acceptVoiceTalkAround(MePresenter presenter, int i, JoinPoint point,
            LoginCheckAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // The signature comes from the proceeding join point built on acceptVoiceTalkPart.
        MethodSignature signature = (MethodSignature) proceedingPoint.getSignature();
        // Reading the annotation needs both a signature and a resolved Method. If either is
        // missing, the else branch runs the body with no login check.
        if (signature != null && signature.getMethod() != null) {
            MethodMarker annotation = signature.getMethod().getAnnotation(MethodMarker.class);
            // A method without MethodMarker is dropped here: neither the request nor the login
            // flow runs.
            if (annotation == null) {
                return;
            }
            if (LoginManager.getInstance().isLoggedIn()) {
                acceptVoiceTalkBody(presenter, i, proceedingPoint);
            } else {
                // When no user is logged in, the request is not sent; the annotation's userDefine
                // value is handed to LoginManager instead.
                LoginManager.getInstance().handleUserDefine(annotation.userDefine());
            }
        } else {
            acceptVoiceTalkBody(presenter, i, proceedingPoint);
        }
    }

    /**
     * This makes the same decision as acceptVoiceTalkAround, reaching the annotation through
     * acceptVideoTalkPart and running acceptVideoTalkBody when the user is logged in.
     */
    public static final void acceptVideoTalkAround(MePresenter presenter, int i, JoinPoint point,
            LoginCheckAspect aspect, ProceedingJoinPoint proceedingPoint) {
        MethodSignature signature = (MethodSignature) proceedingPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodMarker annotation = signature.getMethod().getAnnotation(MethodMarker.class);
            if (annotation == null) {
                return;
            }
            if (LoginManager.getInstance().isLoggedIn()) {
                acceptVideoTalkBody(presenter, i, proceedingPoint);
            } else {
                LoginManager.getInstance().handleUserDefine(annotation.userDefine());
            }
        } else {
            acceptVideoTalkBody(presenter, i, proceedingPoint);
        }
    }

    /**
     * This is the same login gate for getCustomId, with no int argument to forward.
     */
    public static final void getCustomIdAround(MePresenter presenter, JoinPoint point, LoginCheckAspect aspect,
            ProceedingJoinPoint proceedingPoint) {
        MethodSignature signature = (MethodSignature) proceedingPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodMarker annotation = signature.getMethod().getAnnotation(MethodMarker.class);
            if (annotation == null) {
                return;
            }
            if (LoginManager.getInstance().isLoggedIn()) {
                getCustomIdBody(presenter, proceedingPoint);
            } else {
                LoginManager.getInstance().handleUserDefine(annotation.userDefine());
            }
        } else {
            getCustomIdBody(presenter, proceedingPoint);
        }
    }

    /**
     * This is the same login gate for fetchUserInfo; the presenter's state is reached only through
     * the presenter parameter, because the method is static.
     */
    public static final void fetchUserInfoAround(MePresenter presenter, JoinPoint point, LoginCheckAspect aspect,
            ProceedingJoinPoint proceedingPoint) {
        MethodSignature signature = (MethodSignature) proceedingPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodMarker annotation = signature.getMethod().getAnnotation(MethodMarker.class);
            if (annotation == null) {
                return;
            }
            if (LoginManager.getInstance().isLoggedIn()) {
                fetchUserInfoBody(presenter, proceedingPoint);
            } else {
                LoginManager.getInstance().handleUserDefine(annotation.userDefine());
            }
        } else {
            fetchUserInfoBody(presenter, proceedingPoint);
        }
    }

    /**
     * The voice setting calls disableSetting with i and also gives i to ViewRefreshConsumer;
     * failures go to MePresenterDismissCallback.
     */
    public static final void acceptVoiceTalkBody(MePresenter presenter, int i, JoinPoint point) {
        presenter.subscribe(presenter.talkRepository.disableSetting(i).subscribe(new ViewRefreshConsumer(presenter, i), new MePresenterDismissCallback(presenter)));
    }

    /**
     * The subscription is handed to the presenter's inherited subscribe, reached through the
     * parameter because these methods are static.
     */
    public static final void fetchUserInfoBody(MePresenter presenter, JoinPoint point) {
        presenter.subscribe(presenter.userRepository.fetchMyInfo().subscribe(new MeInfoResponseConsumer(presenter), new MePresenterErrorCallback(presenter)));
    }

    /**
     * The custom id result goes to CustomIdConsumer, and errors go to MeErrorCallback2.
     */
    public static final void getCustomIdBody(MePresenter presenter, JoinPoint point) {
        presenter.subscribe(presenter.customIdRepository.getCustomId().subscribe(new CustomIdConsumer(presenter), new MeErrorCallback2(presenter)));
    }

    /**
     * The video setting is the counterpart of the voice setting: enableSetting with the same i
     * forwarded to ViewIntConsumer, and errors going to MeErrorCallback.
     */
    public static final void acceptVideoTalkBody(MePresenter presenter, int i, JoinPoint point) {
        presenter.subscribe(presenter.talkRepository.enableSetting(i).subscribe(new ViewIntConsumer(presenter, i), new MeErrorCallback(presenter)));
    }

}
