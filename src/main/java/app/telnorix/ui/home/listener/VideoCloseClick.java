/*
 * Click listener that finishes the activity hosting the video play fragment, behind the shared
 * one-second click throttle. onClick builds an AspectJ join point from the static part that
 * initJoinPoints sets once and passes it to throttleClick. throttleClick runs finishActivity
 * directly when throttling is off or the resolved method carries SingleClick. Otherwise it runs
 * only when at least 1000 ms have passed since the last stamp in SingleClickAspect.
 */
package app.telnorix.ui.home.listener;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.VideoPlayFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class VideoCloseClick implements View.OnClickListener {

    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    public final VideoPlayFragment fragment;

    public VideoCloseClick(VideoPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.getInstance();
        throttleClick(this, view, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }

    // Lets the click through at most once a second, unless throttling is off or the method is excepted.
    public static final void throttleClick(VideoCloseClick me, View view, JoinPoint jp, SingleClickAspect
            aspect, ProceedingJoinPoint joinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            finishActivity(me, view, joinPoint);
            return;
        }

        // Set just before each call to finishActivity, so the catch can tell a failure in the
        // checks from a failure inside finishActivity.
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
                    finishActivity(me, view, joinPoint);
                    return;
                }
            }

            // Example: with a stamp of 5000 ms, a click at 5400 gives 400 and the close is
            // ignored; at 6200 the gap is 1200, the stamp becomes 6200 and the activity finishes.
            if ((System.currentTimeMillis() - SingleClickAspect.getLastClickTime()) >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                finishActivity(me, view, joinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            // A throw in the checks still closes the screen; proceeded stays true once
            // finishActivity has started, so a throw from it is only logged and not retried.
            if (!proceeded) {
                finishActivity(me, view, joinPoint);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("VideoPlayFragment.java", VideoCloseClick.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com" +
                ".obrirel.telnorix.ui.act.mvp.main.home.other.VideoPlayFragment$7", "android.view.View", "view", "",
                "void"), 186);
    }

    public static final void finishActivity(VideoCloseClick me, View view, JoinPoint point) {
        // getActivity is null when the fragment is not attached, and then the click does nothing.
        if (me.fragment.getActivity() != null) {
            me.fragment.getActivity().finish();
        }
    }

}
