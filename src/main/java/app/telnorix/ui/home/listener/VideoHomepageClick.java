/*
 * Click listener that opens a home page keyed by the current video's aid, behind the shared
 * one-second throttle. onClick wraps the click in an AspectJ join point from the static part that
 * initJoinPoints prepares at class load, and throttleClick decides whether goHomepage runs.
 * goHomepage runs at once when throttling is off or the method is annotated SingleClick, and
 * otherwise only if 1000 ms have passed since the last stamp in SingleClickAspect. goHomepage
 * reads the fragment's video info and does nothing while it is null.
 */
package app.telnorix.ui.home.listener;

import android.view.View;

import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.VideoPlayFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.analytics.Analytics;
import app.util.log.Logger;

public class VideoHomepageClick implements View.OnClickListener {

    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    public final VideoPlayFragment fragment;

    public VideoHomepageClick(VideoPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        SingleClickAspect aspect = SingleClickAspect.getInstance();
        throttleClick(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }

    // Lets the click through at most once a second, unless throttling is off or the method is excepted.
    public static final void throttleClick(VideoHomepageClick me, View v, JoinPoint j, SingleClickAspect
            aspect, ProceedingJoinPoint joinPoint) {
        // Disabled throttling skips both the time check and the stamp.
        if (!SingleClickAspect.isEnabled(aspect)) {
            goHomepage(me, v, joinPoint);
            return;
        }

        // Turns true right before goHomepage starts, so the catch can skip a second call.
        boolean proceeded = false;
        try {
            Signature signature = joinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();

                boolean isExcepted = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcepted);

                if (isExcepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    goHomepage(me, v, joinPoint);
                    return;
                }
            }

            // Example: with a stamp of 3000 ms, a click at 3500 is dropped; a click at 4100
            // passes, stores 4100 and navigates.
            if ((System.currentTimeMillis() - SingleClickAspect.getLastClickTime()) >= 1000L) {
                // The stamp is taken before navigating, so even a goHomepage that throws blocks
                // further clicks for a second.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                goHomepage(me, v, joinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            // A throw in the checks still navigates: goHomepage runs here only if the throw came
            // before goHomepage started in the try.
            if (!proceeded) {
                goHomepage(me, v, joinPoint);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("VideoPlayFragment.java", VideoHomepageClick.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com" +
                ".obrirel.telnorix.ui.act.mvp.main.home.other.VideoPlayFragment$6", "android.view.View", "v", "",
                "void"), 163);
    }

    public static final void goHomepage(VideoHomepageClick me, View v, JoinPoint j) {
        // Without video info there is no aid to open, so the click is swallowed and no analytics
        // event is sent.
        if (VideoPlayFragment.getVideoInfo(me.fragment) == null) {
            return;
        }
        LoginManager.getInstance().openHomePageWithAid(me.fragment.getContext(), VideoPlayFragment.getVideoInfo(me.fragment).aid);
        // The event is logged only after openHomePageWithAid returns normally; a throw from it
        // skips the event.
        Analytics.getInstance().onEvent("video_gohomepage");
    }
}
