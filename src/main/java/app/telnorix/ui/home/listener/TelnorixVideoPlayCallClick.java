/*
 * Runs the TelnorixVideoPlay call action behind a one-second click throttle: onClick builds an
 * AspectJ join point from a static part prepared when the class loads, aroundOnClick decides
 * whether to proceed, and startVideoCall_aroundBody2 stops the heart pulses and opens the home
 * page for the video's aid. The throttle window is kept through SingleClickAspect's static
 * last-click accessors.
 */
package app.telnorix.ui.home.listener;

import android.view.View;

import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixVideoPlay;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

/**
 * Call button listener for TelnorixVideoPlay, throttled the same way as the follow buttons.
 */
public class TelnorixVideoPlayCallClick implements View.OnClickListener {
    /**
     * With no video info loaded the click has no effect; the info is re-read at each use instead
     * of being cached.
     */
    public static final void startVideoCall_aroundBody2(TelnorixVideoPlayCallClick this_, View view, JoinPoint joinPoint) {
        if(TelnorixVideoPlay.getVideoInfo(this_.player) != null) {
            // The heart animation flag is set and both hearts are stopped before the home page for this
            // aid is opened.
            TelnorixVideoPlay.setHeartAnimationPending(this_.player, true);
            TelnorixVideoPlay.getLeftHeart(this_.player).stopPulse();
            TelnorixVideoPlay.getRightHeart(this_.player).stopPulse();
            // The player serves as the context, and the aid is that of the current video.
            LoginManager.getInstance().openHomePageWithAid(this_.player,
                    TelnorixVideoPlay.getVideoInfo(this_.player).aid);
            Analytics.getInstance().onEvent("video_call_from_private_video");
        }
    }

    public final TelnorixVideoPlay player;
    /**
     * Shared by every instance and assigned once by the static initializer, before any onClick can
     * use it.
     */
    public static JoinPoint.StaticPart joinPointStaticPart;
    public static void initJoinPoints() {
        Factory factory = new Factory("TelnorixVideoPlay.java", TelnorixVideoPlayCallClick.class);
        // The exemption check reads annotations from the method this signature resolves to, so
        // these class and method names decide which method is inspected.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixVideoPlay$1", "android.view.View", "v", "", "void"), 90);
    }

    static {
        initJoinPoints();
    }

    public TelnorixVideoPlayCallClick(TelnorixVideoPlay player) {
        this.player =player;
    }
    @Override
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart, this, this, view);
        aroundOnClick(this, view, makeJP, SingleClickAspect.getInstance(), (ProceedingJoinPoint) makeJP);
    }

    // Lets the click through at most once per second, unless the aspect is off or the method is exempt
    public static final  void aroundOnClick(TelnorixVideoPlayCallClick click, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            // This call sits outside the try, so with the aspect off, exceptions from the call
            // reach the caller.
            startVideoCall_aroundBody2(click, view, joinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    startVideoCall_aroundBody2(click, view, joinPoint);
                    return;
                }
            }
            // E.g. with the last accepted click at 10,000 ms, a click at 10,600 is dropped (600 <
            // 1000), and one at 11,000 passes and stores 11,000; exempt clicks leave the stored
            // time alone.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                startVideoCall_aroundBody2(click, view, joinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // proceeded stops the action from running twice when it throws; a failure before the
            // action still lets the click through, and exceptions are logged rather than rethrown.
            if (!proceeded) {
                startVideoCall_aroundBody2(click, view, joinPoint);
            }
        }
    }
}
