/*
 * Presenter for a video child screen that sends follow, unfollow, report, text-message and
 * end-call requests through its API objects and reports progress to its view. follow and unFollow
 * each build an AspectJ join point from a static part set up in the static initializer, then pass
 * through advice that reads the MethodMarker annotation and the login state before running the
 * body that calls followApi. Every request's subscription is handed to subscribe from
 * BasePresenter, and results and errors go to callback objects that take this presenter.
 */
package com.obrirel.telnorix.ui.act.mvp.main.video.child;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.model.bean.SendTextBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.mvp.presenter.BasePresenter;
import telnorix.videochild.chat.VideoChildView;
import app.login.aspect.LoginCheckAspect;
import app.login.annotation.MethodMarker;
import app.net.api.extra.ChatApi;
import app.net.api.CallApi;
import app.net.api.UserApi;
import app.net.rest.impl.ApiClient;
import app.net.rest.impl.ChatApiImpl;
import app.net.rest.impl.CallApiImpl;
import app.net.rest.impl.FollowApiImpl;
import app.net.api.FollowApi;
import telnorix.videochild.chat.ShowErrorCallback;
import telnorix.videochild.chat.ErrorForwardCallback;
import telnorix.videochild.chat.VideoChildPresenterContract;
import telnorix.videochild.chat.ErrorPassCallback;
import telnorix.videochild.chat.IgnoreResultConsumer;
import telnorix.videochild.chat.ErrorHideCallback;
import telnorix.videochild.chat.SendResponseConsumer;
import telnorix.videochild.chat.SendErrorConsumer;

public class TabVideoChildPresenter extends BasePresenter<VideoChildView> implements VideoChildPresenterContract {

    /**
     * Filled once by initJoinPoints from the static block and reused to build the join point for
     * every follow or unFollow call.
     */
    public static JoinPoint.StaticPart followJoinPoint;
    public static JoinPoint.StaticPart unFollowJoinPoint;

    /**
     * Each presenter instance creates its own API clients when it is constructed.
     */
    public UserApi api = new ApiClient();
    public FollowApi followApi = new FollowApiImpl();
    public ChatApi mApi = new ChatApiImpl();
    public CallApi callApi = new CallApiImpl();

    static {
        // Must run before any follow or unFollow call, because those read followJoinPoint and
        // unFollowJoinPoint to build their join points.
        initJoinPoints();
    }

    public TabVideoChildPresenter(@NonNull VideoChildView view) {
        super(view);
        // Registers this presenter with the view so the view can call back into it.
        getView().setPresenter(this);
    }

    // Runs unFollow only for a logged-in user; otherwise asks for login.
    public static final void unFollow_aroundBody3$advice(TabVideoChildPresenter tabVideoChildPresenter, String aid, JoinPoint joinPoint,
            LoginCheckAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The userDefine value on the executing method's MethodMarker tells LoginManager what to
        // do when no user is logged in.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodMarker annotation = signature.getMethod().getAnnotation(MethodMarker.class);
            // Without the marker, the call ends here and no unfollow request is sent.
            if (annotation == null) {
                return;
            }
            if (LoginManager.getInstance().isLoggedIn()) {
                unFollow_aroundBody2(tabVideoChildPresenter, aid, proceedingJoinPoint);
            } else {
                LoginManager.getInstance().handleUserDefine(annotation.userDefine());
            }
        } else {
            // If the signature or its Method is missing, the body runs with no login check.
            unFollow_aroundBody2(tabVideoChildPresenter, aid, proceedingJoinPoint);
        }
    }

    // Runs follow only for a logged-in user; otherwise asks for login.
    public static final void follow_aroundBody1$advice(TabVideoChildPresenter tabVideoChildPresenter, String aid, JoinPoint joinPoint,
            LoginCheckAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Gates the follow body in the same way as the unFollow advice, with the same outcome for
        // a missing annotation, signature or Method.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodMarker annotation = signature.getMethod().getAnnotation(MethodMarker.class);
            if (annotation == null) {
                return;
            }
            if (LoginManager.getInstance().isLoggedIn()) {
                follow_aroundBody0(tabVideoChildPresenter, aid, proceedingJoinPoint);
            } else {
                LoginManager.getInstance().handleUserDefine(annotation.userDefine());
            }
        } else {
            follow_aroundBody0(tabVideoChildPresenter, aid, proceedingJoinPoint);
        }
    }

    /**
     * Both static parts describe the execution of a public void method on this class that takes
     * one String parameter named aid.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("TabVideoChildPresenter.java", TabVideoChildPresenter.class);
        followJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "follow",
                "com.obrirel.telnorix.ui.act.mvp.main.video.child.TabVideoChildPresenter", "java.lang.String", "aid",
                "", "void"), 84);
        unFollowJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "unFollow",
                "com.obrirel.telnorix.ui.act.mvp.main.video.child.TabVideoChildPresenter", "java.lang.String", "aid",
                "", "void"), 104);
    }

    /**
     * userDefine = 1 is passed to handleUserDefine when the user is not logged in.
     */
    @Override
    @MethodMarker(userDefine = 1)
    public void follow(String aid) {
        // The join point has this as both the executing object and the target, with aid as its
        // only argument. The same object is passed both as the JoinPoint and cast to
        // ProceedingJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(followJoinPoint, this, this, aid);
        follow_aroundBody1$advice(this, aid, joinPoint, LoginCheckAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    @MethodMarker(userDefine = 1)
    public void unFollow(String aid) {
        JoinPoint joinPoint = Factory.makeJP(unFollowJoinPoint, this, this, aid);
        unFollow_aroundBody3$advice(this, aid, joinPoint, LoginCheckAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void release() {
        // Ends the call and drops the result and any failure.
        subscribe(callApi.endCall().subscribe(new IgnoreResultConsumer(TabVideoChildPresenter.this), throwable -> { }));
    }

    @Override
    public void sendWithContext(Context context, String phone, String callType, String channelName) {
        // Progress shows before the report request starts. SendErrorConsumer handles success,
        // ShowErrorCallback handles failure, and both receive the context.
        getView().onRequestStart();
        subscribe(followApi.reportUser(phone, callType, channelName).
                subscribe(new SendErrorConsumer(TabVideoChildPresenter.this, context), new ShowErrorCallback(TabVideoChildPresenter.this, context)));
    }

    @Override
    public void sendMessage(SendTextBean textBean) {
        // Unlike the follow and report paths, no onRequestStart is sent to the view before the
        // text is sent.
        subscribe(mApi.sendText(textBean).subscribe(new SendResponseConsumer(this), new ErrorPassCallback(this)));
    }


    /**
     * Follow body, reached only through the advice. It starts progress, and on success it ends
     * progress and calls onFollowed. Errors go to ErrorForwardCallback.
     */
    static final /* synthetic */ void follow_aroundBody0(TabVideoChildPresenter tabVideoChildPresenter, String aid, JoinPoint joinPoint) {
        tabVideoChildPresenter.getView().onRequestStart();
        tabVideoChildPresenter.subscribe(tabVideoChildPresenter.followApi.follow(aid).subscribe(result -> {
            tabVideoChildPresenter.getView().onRequestComplete();
            tabVideoChildPresenter.getView().onFollowed();
        }, new ErrorForwardCallback(tabVideoChildPresenter)));
    }

    /**
     * Unfollow body, reached only through the advice. On success it ends progress and calls
     * onUnFollowed. Errors go to ErrorHideCallback rather than ErrorForwardCallback.
     */
    static final /* synthetic */ void unFollow_aroundBody2(TabVideoChildPresenter tabVideoChildPresenter, String aid, JoinPoint joinPoint) {
        tabVideoChildPresenter.getView().onRequestStart();
        tabVideoChildPresenter.subscribe(tabVideoChildPresenter.followApi.unFollow(aid).subscribe(result -> {
            tabVideoChildPresenter.getView().onRequestComplete();
            tabVideoChildPresenter.getView().onUnFollowed();
        }, new ErrorHideCallback(tabVideoChildPresenter)));
    }
}
