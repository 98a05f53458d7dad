/*
 * Handles the VideoPlayFragment follow button: each click becomes a join point built from a static
 * part prepared at class load, and aroundOnClick passes it on when the aspect is off, when the
 * target method carries SingleClick, or when a full second has passed since the last accepted
 * click. followVideo_aroundBody2 then marks the video followed and calls the presenter's follow
 * with its aid.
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

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class VideoPlayFragmentFollowClick implements View.OnClickListener {
    /**
     * Returns with no effect when the fragment has no video info.
     */
    public static final void followVideo_aroundBody2(VideoPlayFragmentFollowClick this_, View view, JoinPoint joinPoint) {

        if(VideoPlayFragment.getVideoInfo(this_.fragment) == null) {
            return;
        }
        VideoPlayFragment.getVideoInfo(this_.fragment).isFollowed = true;
        // The aid comes from the same video info whose isFollowed was just set; the analytics
        // event is logged after the presenter call.
        VideoPlayFragment.getPresenter(this_.fragment).follow(VideoPlayFragment.getVideoInfo(this_.fragment).aid);
        Analytics.getInstance().onEvent("video_play_follow");
    }

    public final VideoPlayFragment fragment;
    /**
     * Set once by the static initializer and shared by every instance; onClick depends on it being
     * non-null.
     */
    public static JoinPoint.StaticPart joinPointStaticPart;
    public static void initJoinPoints() {
        Factory factory = new Factory("VideoPlayFragment.java", VideoPlayFragmentFollowClick.class);
        // These names pick the method whose SingleClick annotation the exemption check reads.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.home.other.VideoPlayFragment$4", "android.view.View", "v", "", "void"), 143);
    }

    static {
        initJoinPoints();
    }

    public VideoPlayFragmentFollowClick(VideoPlayFragment fragment) {
        this.fragment =fragment;
    }
    @Override
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart, this, this, view);
        aroundOnClick(this, view, makeJP, SingleClickAspect.getInstance(), (ProceedingJoinPoint) makeJP);
    }

    // Lets the click through at most once per second, unless the aspect is off or the method is exempt
    public static final  void aroundOnClick(VideoPlayFragmentFollowClick click, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            // This call runs outside the try, so a failing follow propagates to the caller.
            followVideo_aroundBody2(click, view, joinPoint);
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
                    followVideo_aroundBody2(click, view, joinPoint);
                    return;
                }
            }
            // E.g. with 20,000 ms stored, a click at 20,400 is throttled, and one at 21,000 passes
            // and stores 21,000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                followVideo_aroundBody2(click, view, joinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // Runs the follow only if it has not started yet, so an exception thrown by the follow
            // itself is logged and swallowed, never retried.
            if (!proceeded) {
                followVideo_aroundBody2(click, view, joinPoint);
            }
        }
    }
}
