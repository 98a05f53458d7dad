/*
 * Click listener that opens the home page for the video shown on TelnorixVideoPlay, behind the
 * shared single-click throttle. Each click becomes an AspectJ join point built from
 * clickJoinPoint, which the static block prepares when the class loads. aroundOnClick uses it to
 * decide whether goToHomePage runs. goToHomePage reads the screen's video info and navigates by
 * its aid through the logina LoginManager, then logs an analytics event.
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

public class TelnorixVideoPlayHomeClick implements View.OnClickListener {

    public TelnorixVideoPlayHomeClick(TelnorixVideoPlay telnorixVideoPlay) {
        this.telnorixVideoPlay = telnorixVideoPlay;
    }
    /**
     * Screen whose video info supplies the aid and which serves as the navigation context.
     */
    public final TelnorixVideoPlay telnorixVideoPlay;
    @Override
    public void onClick(View v) {
        /** aspectj  点击事件拦截**/
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        // Sent through aroundOnClick so that taps less than a second apart open the page once.
        TelnorixVideoPlayHomeClick.aroundOnClick(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void goToHomePage(app.telnorix.ui.home.listener.TelnorixVideoPlayHomeClick telnorixVideoPlayFragmentClick, View view, JoinPoint proceedingJoinPoint) {
        // With no video info loaded there is no aid, so the method returns before navigation and
        // before the analytics event.
        if (TelnorixVideoPlay.getVideoInfo(telnorixVideoPlayFragmentClick.telnorixVideoPlay) == null) {
            return;
        }
        // openHomePageWithAid receives the screen as context and the aid read from its video info.
        LoginManager.getInstance().openHomePageWithAid(telnorixVideoPlayFragmentClick.telnorixVideoPlay, TelnorixVideoPlay.getVideoInfo(telnorixVideoPlayFragmentClick.telnorixVideoPlay).aid);
        Analytics.getInstance().onEvent("video_gohomepage");
    }

    static {
        initJoinPoints();
    }

    /**
     * Static part reused by every join point this listener creates; the static block fills it at
     * class load.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    public static void initJoinPoints() {
        Factory factory = new Factory("TelnorixVideoPlay.java", app.telnorix.ui.home.listener.TelnorixVideoPlayHomeClick.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixVideoPlay$6", "android.view.View", "v", "", "void"), 147);
    }

    public static final void aroundOnClick(app.telnorix.ui.home.listener.TelnorixVideoPlayHomeClick e, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        boolean except = false;
        // A disabled aspect skips both the annotation check and the time window.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            e.goToHomePage(e, view, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // A resolved method with @SingleClick is exempt and proceeds immediately, leaving
                // the last click time as it was.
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
            // Gap of at least 1000 ms since the last allowed click, shared with other throttled
            // listeners. Last click at 20,000 ms and now 20,900 gives 900, so the tap is dropped;
            // at 21,000 the gap is 1000, so it navigates and 21,000 is stored.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                e.goToHomePage(e, view, proceedingJoinPoint);
                return;
            }
            // The tap fell inside the window and is discarded.
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // proceeded separates a failure in the checks, which still lets the action run, from a
            // failure inside goToHomePage, which is not repeated.
            if (!proceeded) {
                e.goToHomePage(e, view, proceedingJoinPoint);
            }
        }
    }

}
