/*
 * Handles clicks on the locked video's watch-free button. A click goes through a throttle step
 * tied to SingleClickAspect, then a login check tied to LoginCheckAspect, and only then reaches
 * watchFree. watchFree starts playback on the activity for premium or VIP users and opens the
 * subscription dialog for anyone else.
 */
package com.obrirel.telnorix.ui.act.mvp.main.home.other;

import android.view.View;

import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.login.annotation.MethodMarker;
import app.login.aspect.LoginCheckAspect;
import app.user.manager.UserManager;
import app.util.log.Logger;
import app.analytics.Analytics;

public class TelnorixVideoPlayWatchFreeClick implements View.OnClickListener {
    public final TelnorixVideoPlay play;
    public static JoinPoint.StaticPart joinPointStaticPart;
    public static void initJoinPoints() {
        Factory factory = new Factory("TelnorixVideoPlay.java", TelnorixVideoPlayWatchFreeClick.class);
        // Built once when the class loads; aroundOnClick and aroundLogin read the method from this
        // signature to look for the SingleClick and MethodMarker annotations.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixVideoPlay$9", "android.view.View", "v","","void"),189);
    }

    static {
        initJoinPoints();
    }

    public TelnorixVideoPlayWatchFreeClick(TelnorixVideoPlay play) {
        this.play = play;
    }


    /**
     * When the user is not logged in, aroundLogin passes the userDefine value 1 to
     * LoginManager.handleUserDefine in place of the click.
     */
    @MethodMarker(userDefine = 1)
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        TelnorixVideoPlayWatchFreeClick.aroundOnClick(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops clicks that follow the previous one within a second, unless the method is exempt.
    public static final void aroundOnClick(final TelnorixVideoPlayWatchFreeClick telnorixVideoPlayWatchFreeClick, View v, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        boolean enable = SingleClickAspect.isEnabled(aspectOf);
        // With the aspect disabled, every click goes straight to the login check with no
        // throttling.
        if (!enable) {
            loginClick(telnorixVideoPlayWatchFreeClick, v, proceedingJoinPoint);
            return;
        }

        boolean proceeded = false;
        try {
            Signature sig = proceedingJoinPoint.getSignature();
            if (sig instanceof MethodSignature) {
                Method me = ((MethodSignature) sig).getMethod();
                boolean except = me != null && me.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + except);
                // A method marked SingleClick skips the time check entirely and does not update
                // the last-click time.
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    loginClick(telnorixVideoPlayWatchFreeClick, v, proceedingJoinPoint);
                    return;
                }
            }

            // The last-click time is held statically on SingleClickAspect, not per listener.
            // Example: with the last click at 10000 ms, a click at 10600 ms is dropped because the
            // gap is 600, and a click at 11000 ms goes through and stores 11000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                loginClick(telnorixVideoPlayWatchFreeClick, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // If anything throws before the click has been forwarded, it is still forwarded once.
            // If loginClick itself threw, proceeded is already true, so the click is not run a
            // second time.
            if (!proceeded) {
                loginClick(telnorixVideoPlayWatchFreeClick, v, proceedingJoinPoint);
            }
        }

    }



    public static final void loginClick(TelnorixVideoPlayWatchFreeClick telnorixVideoPlayWatchFreeClick, View v, JoinPoint joinPoint) {
        TelnorixVideoPlayWatchFreeClick.aroundLogin(telnorixVideoPlayWatchFreeClick, v, joinPoint, LoginCheckAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void aroundLogin(TelnorixVideoPlayWatchFreeClick telnorixVideoPlayWatchFreeClick, View v, JoinPoint joinPoint, LoginCheckAspect loginCheckAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Follows the same rules as TelnorixVideoPlay.aroundPraise. An unresolved signature goes
        // straight on, and a method with no MethodMarker drops the click. A logged-in user reaches
        // watchFree, and anyone else triggers handleUserDefine with the marker's value.
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (methodSignature == null || methodSignature.getMethod() == null) {
            watchFree(telnorixVideoPlayWatchFreeClick, v, proceedingJoinPoint);
        } else {
            MethodMarker behavior = methodSignature.getMethod().getAnnotation(MethodMarker.class);
            if (behavior == null) {
                return;
            }
            if (LoginManager.getInstance().isLoggedIn()) {
                watchFree(telnorixVideoPlayWatchFreeClick, v, proceedingJoinPoint);
            } else {
                LoginManager.getInstance().handleUserDefine(behavior.userDefine());
            }
        }
    }

    public static final void watchFree(TelnorixVideoPlayWatchFreeClick telnorixVideoPlayWatchFreeClick, View v, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("watch_video_free");
        // Subscription is checked again at click time, so a user who subscribed after the cover
        // was shown now starts playback on the activity.
        if (UserManager.getManager().isPremium() || UserManager.getManager().isVip()) {
            TelnorixVideoPlay.startPlayFor(telnorixVideoPlayWatchFreeClick.play);
        } else {
            TelnorixSubscriptionDialog.launch(telnorixVideoPlayWatchFreeClick.play, 1);
        }
    }
}
