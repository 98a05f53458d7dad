/*
 * Opens the TelnorixSignIn activity when the sign-in row of MeFragment is clicked. onClick turns
 * the click into an AspectJ join point from the static part set up at class load, and
 * adviceSingleClick drops it if it comes less than one second after the last accepted click.
 * Otherwise proceedWithLoginCheck leads to adviceLoginCheck, which runs doClick for a logged-in
 * user. The last-click time is SingleClickAspect's static state, shared with the head-image
 * listener, so an accepted click on either row holds off the other for a second.
 */
package com.obrirel.telnorix.ui.act.mvp.me.mea;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.ui.act.mvpa.signin.TelnorixSignIn;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;
import app.login.annotation.MethodMarker;
import app.login.aspect.LoginCheckAspect;
import app.analytics.Analytics;
import app.aspect.SingleClickAspect;
import app.aspect.ExceptClick;

/**
 * Sign-in entry click: opens the sign-in screen, guarded by click throttling and the login check.
 */
public class MeFragment$19 implements View.OnClickListener {
    /**
     * Built once by initJoinPoints in the static initializer and read by every onClick call.
     */
    public static JoinPoint.StaticPart onClickJoinPoint;
    public final MeFragment fragment;

    static {
        initJoinPoints();
    }

    public MeFragment$19(MeFragment fragment) {
        this.fragment = fragment;
    }

    public static final void proceedWithLoginCheck(MeFragment$19 listener, View view, JoinPoint point) {
        adviceLoginCheck(listener, view, point, LoginCheckAspect.getInstance(), (ProceedingJoinPoint) point);
    }

    public static final void adviceLoginCheck(MeFragment$19 listener, View view, JoinPoint point, LoginCheckAspect aspect,
            ProceedingJoinPoint proceedingPoint) {
        // If the signature or Method is unresolved, the sign-in screen opens with no login test;
        // if the resolved Method has no MethodMarker, nothing happens. onClick is marked with
        // userDefine 1, so the resolved case is tested for login.
        MethodSignature signature = (MethodSignature) proceedingPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodMarker annotation = signature.getMethod().getAnnotation(MethodMarker.class);
            if (annotation == null) {
                return;
            }
            if (LoginManager.getInstance().isLoggedIn()) {
                doClick(listener, view, proceedingPoint);
            } else {
                // When logged out the screen isn't opened and LoginManager receives the marker's
                // userDefine, which is 1 here.
                LoginManager.getInstance().handleUserDefine(annotation.userDefine());
            }
        } else {
            doClick(listener, view, proceedingPoint);
        }
    }

    public static void initJoinPoints() {
        Factory factory;
        onClickJoinPoint = (factory = new Factory("MeFragment.java", MeFragment$19.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment$19",
                "android.view.View", "v", "", "void"), 353);
    }

    @Override
    @MethodMarker(userDefine = 1)
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, view);
        adviceSingleClick(this, view, point, SingleClickAspect.getInstance(), (ProceedingJoinPoint) point);
    }

    /**
     * Drops clicks that come within one second of the previous one, unless throttling is off
     * or the method is marked as excepted.
     */
    public static final void adviceSingleClick(MeFragment$19 listener, View view, JoinPoint point, SingleClickAspect aspect,
            ProceedingJoinPoint proceedingPoint) {
        if (!SingleClickAspect.isThrottleEnabled(aspect)) {
            proceedWithLoginCheck(listener, view, proceedingPoint);
            return;
        }
        // Tells the catch block whether the login-check step already ran for this click.
        boolean proceeded = false;
        try {
            Signature signature = proceedingPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept;
                // onClick here has no ExceptClick, so this listener always takes the time
                // check.
                if (method != null && method.isAnnotationPresent(ExceptClick.class)) {
                    isExcept = true;
                } else {
                    isExcept = false;
                }
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    proceedWithLoginCheck(listener, view, proceedingPoint);
                    return;
                }
            }
            // Example: the last accepted click was at 10000 ms. A click at 10999 ms gives 999 and
            // is dropped, leaving 10000; one at 11000 ms gives exactly 1000, proceeds and stores
            // 11000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                proceedWithLoginCheck(listener, view, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // An error raised after the click proceeded is rethrown to the caller instead of
            // repeating the click; one raised before it still lets the click through.
            if (proceeded) {
                throw e;
            }
            proceedWithLoginCheck(listener, view, proceedingPoint);
        }
    }

    public static final void doClick(MeFragment$19 listener, View view, JoinPoint point) {
        // The analytics event is sent before the activity starts, once for each click that passes
        // both checks.
        Analytics.getInstance().onEvent("enter_sign");
        Fragment fragment = listener.fragment;
        fragment.startActivity(new Intent(fragment.getActivity(), TelnorixSignIn.class));
    }
}
