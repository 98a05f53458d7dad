/*
 * Handles taps on the fragment's head image. onClick wraps each tap in an AspectJ join point and
 * passes it to aroundClickThrottled. That method checks the shared SingleClickAspect to see
 * whether throttling is on and when the last tap was accepted. An accepted tap goes to
 * navigateToHomePage, which asks LoginManager to open the home page with the fragment's context.
 * The static initializer fills onClickStaticPart before any tap can arrive.
 */
package com.obrirel.telnorix.ui.act.mvp.me;

import android.view.View;

import com.obrirel.telnorix.login.LoginManager;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.login.annotation.MethodMarker;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class MeFragment$2 implements View.OnClickListener {

    /**
     * Describes the execution of onClick. It is set once when the class loads and is shared by
     * every join point made in onClick.
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    public final MeFragment fragment;

    public MeFragment$2(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @MethodMarker(userDefine = 1)
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundClickThrottled(this, v, point, SingleClickAspect.getInstance(), (ProceedingJoinPoint)point);
    }

    // skips clicks that come within a second of the last one, unless the method is excepted
    public static final void aroundClickThrottled(MeFragment$2 listener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceed) {
        // With throttling off, every tap navigates at once, without reading the signature or the
        // clock.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            navigateToHomePage(listener, view, proceed);
            return;
        }
        // Records whether navigation has started. The catch block uses it to choose between
        // rethrowing and falling back to navigation.
        boolean navigated = false;
        try {
            Signature signature = proceed.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature)signature).getMethod();
                boolean isExcepted = method == null ? false : method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcepted);
                if (isExcepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    navigated = true;
                    navigateToHomePage(listener, view, proceed);
                    return;
                }
            }
            // Example: if the last accepted tap was at 5000 ms, a tap at 5800 ms gives 800, which
            // is under 1000, so it is dropped. A tap at 6000 ms gives exactly 1000 and passes. The
            // time is saved before navigating, so a tap that fails in navigation still counts.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                navigated = true;
                navigateToHomePage(listener, view, proceed);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        }
        catch (Throwable throwable) {
            if (navigated) {
                if (throwable instanceof RuntimeException) throw (RuntimeException) throwable;
                if (throwable instanceof Error) throw (Error) throwable;
                throw new RuntimeException(throwable);
            }
            // Failures that happen before navigation, such as reading the signature, are logged
            // and the tap still navigates.
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            navigateToHomePage(listener, view, proceed);
        }
    }

    public static final void navigateToHomePage(MeFragment$2 listener, View view, JoinPoint joinPoint) {
        // Only the fragment's context is used. The view and join point arguments are ignored.
        LoginManager.getInstance().toHomePage(listener.fragment.getContext());
    }

    static {
        MeFragment$2.initStaticParts();
    }

    public static void initStaticParts() {
        Factory factory = new Factory("MeFragment.java", MeFragment$2.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.MeFragment$2", "android.view.View", "v", "", "void"), 128);
    }
}
