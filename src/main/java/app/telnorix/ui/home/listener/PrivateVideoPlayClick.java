/*
 * Click listener on the video play fragment that either calls the presenter's reportVideo or sends
 * the user to the store, behind the same one-second click throttle as the other listeners here.
 * onClick wraps each click in an AspectJ join point built from the static part that initJoinPoints
 * fills once at class load, and throttleClick decides whether buyVideo runs. SingleClickAspect
 * holds the throttle timestamp, so a recent click on any listener that reads it can drop this one.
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
import app.user.manager.UserManager;
import app.util.log.Logger;

public class PrivateVideoPlayClick implements View.OnClickListener {

    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    public final VideoPlayFragment fragment;

    public PrivateVideoPlayClick(VideoPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.getInstance();
        throttleClick(this, view, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }

    // Lets the click through at most once a second, unless throttling is off or the method is excepted.
    public static final void throttleClick(PrivateVideoPlayClick me, View view, JoinPoint jp, SingleClickAspect
            aspect, ProceedingJoinPoint joinPoint) {
        // With throttling switched off, the click goes straight to buyVideo with no time check and
        // no stamp.
        if (!SingleClickAspect.isEnabled(aspect)) {
            buyVideo(me, view, joinPoint);
            return;
        }

        // Records whether buyVideo has started, so the catch below does not run it a second time
        // after it threw.
        boolean proceeded = false;
        try {
            Signature signature = joinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();

                // A SingleClick annotation on the resolved method exempts it from the time check;
                // a null method counts as not exempt.
                boolean isExcepted = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcepted);

                if (isExcepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    buyVideo(me, view, joinPoint);
                    return;
                }
            }

            if ((System.currentTimeMillis() - SingleClickAspect.getLastClickTime()) >= 1000L) {
                // The stamp is written before buyVideo runs, so a click whose buyVideo throws
                // still blocks further clicks for the next second.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                buyVideo(me, view, joinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            // A failure in the checks still lets the click through. A throw from buyVideo inside
            // the try also ends up here but does not run it again.
            if (!proceeded) {
                buyVideo(me, view, joinPoint);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("VideoPlayFragment.java", PrivateVideoPlayClick.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com" +
                ".obrirel.telnorix.ui.act.mvp.main.home.other.VideoPlayFragment$8", "android.view.View", "view", "",
                "void"), 195);
    }

    public static final void buyVideo(PrivateVideoPlayClick me, View view, JoinPoint point) {
        Analytics.getInstance().onEvent("private_video_play_click");
        // The gold balance must be at least the video price: with price 30, gold 30 reports the
        // video while gold 29 goes to the store. A null video info also goes to the store.
        if (VideoPlayFragment.getVideoInfo(me.fragment) != null && UserManager.getManager().getGold()
                >= VideoPlayFragment.getVideoInfo(me.fragment).price) {
            VideoPlayFragment.getPresenter(me.fragment)
                    .reportVideo(VideoPlayFragment.getVideoInfo(me.fragment).aid, VideoPlayFragment.getVideoId(me.fragment));
        } else {
            LoginManager.getInstance().toStore(me.fragment.getActivity());
        }
    }
}
