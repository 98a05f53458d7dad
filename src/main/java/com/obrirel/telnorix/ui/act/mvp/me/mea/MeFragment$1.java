/*
 * Opens the home page through LoginManager when the head image of MeFragment is clicked. onClick
 * builds an AspectJ join point from the static part that initJoinPoints prepares at class load and
 * hands it to adviceSingleClick. A click that passes the one-second throttle goes through
 * proceedWithLoginCheck to adviceLoginCheck, which calls doClick when the user is logged in. The
 * last-click time sits in SingleClickAspect's static state, which the sign-in listener in this
 * package also reads and sets.
 */
package com.obrirel.telnorix.ui.act.mvp.me.mea;

import android.view.View;

import com.obrirel.telnorix.login.logina.LoginManager;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;
import app.login.annotation.MethodMarker;
import app.login.aspect.LoginCheckAspect;
import app.aspect.SingleClickAspect;
import app.aspect.ExceptClick;

/**
 * Head image click: opens the home page, guarded by click throttling and the login check.
 */
public class MeFragment$1 implements View.OnClickListener {
    /**
     * Set once from the static initializer; onClick passes it to Factory.makeJP on every click, so
     * it must exist before the first one.
     */
    public static JoinPoint.StaticPart onClickJoinPoint;
    public final MeFragment fragment;

    static {
        initJoinPoints();
    }

    public MeFragment$1(MeFragment fragment) {
        this.fragment = fragment;
    }

    public static final void proceedWithLoginCheck(MeFragment$1 listener, View view, JoinPoint point) {
        adviceLoginCheck(listener, view, point, LoginCheckAspect.getInstance(), (ProceedingJoinPoint) point);
    }

    /**
     * If the signature or its Method can't be resolved, the click runs with no login test; a
     * resolved Method without MethodMarker does nothing. onClick carries MethodMarker(userDefine =
     * 1), so the resolved case takes the login test.
     */
    public static final void adviceLoginCheck(MeFragment$1 listener, View view, JoinPoint point, LoginCheckAspect aspect,
            ProceedingJoinPoint proceedingPoint) {
        MethodSignature signature = (MethodSignature) proceedingPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodMarker annotation = signature.getMethod().getAnnotation(MethodMarker.class);
            if (annotation == null) {
                return;
            }
            if (LoginManager.getInstance().isLoggedIn()) {
                doClick(listener, view, proceedingPoint);
            } else {
                // When logged out the home page isn't opened; LoginManager acts on the marker's
                // userDefine value instead, which is 1 for onClick.
                LoginManager.getInstance().handleUserDefine(annotation.userDefine());
            }
        } else {
            doClick(listener, view, proceedingPoint);
        }
    }

    public static void initJoinPoints() {
        Factory factory;
        onClickJoinPoint = (factory = new Factory("MeFragment.java", MeFragment$1.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment$1",
                "android.view.View", "v", "", "void"), 120);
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
    public static final void adviceSingleClick(MeFragment$1 listener, View view, JoinPoint point, SingleClickAspect aspect,
            ProceedingJoinPoint proceedingPoint) {
        // With throttling off, every click proceeds and the last-click time is left as it is.
        if (!SingleClickAspect.isThrottleEnabled(aspect)) {
            proceedWithLoginCheck(listener, view, proceedingPoint);
            return;
        }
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
            // Example: the last accepted click was at 4300 ms. A click at 5000 ms gives 700, which
            // is under 1000, so it is dropped and 4300 stays; one at 5400 ms gives 1100, proceeds
            // and stores 5400. Dropped clicks never move the window.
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
            // An error before proceeding still lets the click through; one after it is only
            // logged, so a click never runs twice.
            if (!proceeded) {
                proceedWithLoginCheck(listener, view, proceedingPoint);
            }
        }
    }

    public static final void doClick(MeFragment$1 listener, View view, JoinPoint point) {
        LoginManager.getInstance().toHomePage(listener.fragment.getContext());
    }
}
