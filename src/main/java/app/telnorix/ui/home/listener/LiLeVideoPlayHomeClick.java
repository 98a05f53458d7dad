/*
 * Click listener that opens the home page for the video shown on the LiLeVideoPlay screen, behind
 * the shared single-click throttle. onClick wraps each click in an AspectJ join point built from
 * the static part that the static block creates at class load. It hands that join point to
 * aroundOnClick, which decides whether goToHomePage runs. goToHomePage reads the screen's video
 * info, navigates by its aid and logs an analytics event.
 */
package app.telnorix.ui.home.listener;

import android.view.View;

import com.obrirel.telnorix.login.LoginManager;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeVideoPlay;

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

public class LiLeVideoPlayHomeClick implements View.OnClickListener {

    public LiLeVideoPlayHomeClick(LiLeVideoPlay liLeVideoPlay) {
        this.liLeVideoPlay = liLeVideoPlay;
    }
    /**
     * Source of the video info and the context used for navigation.
     */
    public final LiLeVideoPlay liLeVideoPlay;
    @Override
    public void onClick(View v) {
        /** aspectj  点击事件拦截**/
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        // Routed through aroundOnClick so that repeated taps within a second are collapsed.
        LiLeVideoPlayHomeClick.aroundOnClick(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void goToHomePage(app.telnorix.ui.home.listener.LiLeVideoPlayHomeClick telnorixVideoPlayFragmentClick, View view, JoinPoint proceedingJoinPoint) {
        // Missing video info means there is no aid to open, so the click is ignored and no
        // analytics event is sent.
        if (LiLeVideoPlay.getVideoInfo(telnorixVideoPlayFragmentClick.liLeVideoPlay) == null) {
            return;
        }
        // The video info is read a second time here, after the null check, to get its aid.
        LoginManager.getInstance().toHomePageById(telnorixVideoPlayFragmentClick.liLeVideoPlay, LiLeVideoPlay.getVideoInfo(telnorixVideoPlayFragmentClick.liLeVideoPlay).aid);
        Analytics.getInstance().onEvent("video_gohomepage");
    }

    static {
        initJoinPoints();
    }

    /**
     * Set once in the static block and reused for every join point this listener builds.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    public static void initJoinPoints() {
        Factory factory = new Factory("LiLeVideoPlay.java", app.telnorix.ui.home.listener.LiLeVideoPlayHomeClick.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeVideoPlay$6", "android.view.View", "v", "", "void"), 146);
    }

    public static final void aroundOnClick(app.telnorix.ui.home.listener.LiLeVideoPlayHomeClick e, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        boolean except = false;
        // When the aspect is off, the home page opens on every click with no time check.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            e.goToHomePage(e, view, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // An @SingleClick method proceeds at once and leaves the stored click time
                // unchanged.
                if (!(method == null || method.getAnnotation(SingleClick.class) == null)) {
                    except = true;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    e.goToHomePage(e, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: last allowed click at 5,000 ms. A tap at 5,400 gives 400 and is dropped. A
            // tap at 6,200 gives 1,200, so it navigates and stores 6,200, which also gates other
            // listeners that use the same aspect.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                e.goToHomePage(e, view, proceedingJoinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // A failure before navigation still opens the page; a failure thrown by goToHomePage
            // itself is not retried.
            if (!proceeded) {
                e.goToHomePage(e, view, proceedingJoinPoint);
            }
        }
    }

}
