/*
 * Call-button listener for VideoPlayFragment: once a click is admitted, doClick hands the current
 * video's aid to LoginManager to open that home page and logs an analytics event. onClick wraps
 * the click in a join point built from the static part prepared at class load and passes it to
 * aroundOnClick. aroundOnClick runs doClick when the aspect is disabled or @SingleClick is on the
 * described method. Otherwise it runs doClick only if 1000 ms have passed since the last admitted
 * click recorded in SingleClickAspect.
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

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class VideoPlayCallClick implements View.OnClickListener{

    static {
        // The initializer appears above the field it sets; that works because clickPointcut has no
        // initializer of its own to overwrite the assignment.
        initPointcut();
    }

    public static JoinPoint.StaticPart clickPointcut;

    public static void initPointcut(){
        Factory factory = new Factory("VideoPlayFragment.java",VideoPlayCallClick.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.home.other.VideoPlayFragment$1", "android.view.View", "v", "", "void"), 100);
    }

    public final VideoPlayFragment fragment;

    public VideoPlayCallClick(VideoPlayFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint pointCut = Factory.makeJP(clickPointcut,this,this,v);
        // Named pointCut here, but it is the runtime join point for this click, cast so that
        // aroundOnClick can read its signature.
        aroundOnClick(this,v,pointCut, SingleClickAspect.getInstance(), (ProceedingJoinPoint) pointCut);
    }

    public static final void aroundOnClick(VideoPlayCallClick fragmentVideoPlayCallClick, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A disabled aspect skips both the annotation and the time check and leaves the shared
        // timestamp untouched.
        if(!SingleClickAspect.isEnabled(aspect)){
            doClick(fragmentVideoPlayCallClick,v,proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if(signature instanceof MethodSignature){
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except="+isExcept);
                if(isExcept){
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    doClick(fragmentVideoPlayCallClick,v,proceedingJoinPoint);
                    return;
                }
            }
            // Example: a previous admitted click at 10000 ms and a current time of 10999 gives
            // 999, so the call is not placed; one more millisecond and it would pass.
            long interval = System.currentTimeMillis() - SingleClickAspect.getLastClickTime();
            if(interval >= 1000L){
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                doClick(fragmentVideoPlayCallClick,v,proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            // A failure before doClick still places the call once; proceeded prevents a second
            // attempt if doClick was what threw.
            if (!proceeded) {
                doClick(fragmentVideoPlayCallClick,v,proceedingJoinPoint);
            }
        }
    }


    /**
     * Video Call
     */
    public static final void doClick(VideoPlayCallClick fragmentVideoPlayCallClick, View v, JoinPoint joinPoint) {
        // Without video info nothing happens. Otherwise both heart views are marked pending and
        // stopped before the home page for the video's aid opens, and the event is logged last.
        if(VideoPlayFragment.getVideoInfo(fragmentVideoPlayCallClick.fragment) != null){
            VideoPlayFragment.setHeartPending(fragmentVideoPlayCallClick.fragment, true);
            VideoPlayFragment.getLeftHeartView(fragmentVideoPlayCallClick.fragment).stopPulse();
            VideoPlayFragment.getRightHeartView(fragmentVideoPlayCallClick.fragment).stopPulse();
            LoginManager.getInstance().openHomePageWithAid(fragmentVideoPlayCallClick.fragment.getContext(), VideoPlayFragment.getVideoInfo(fragmentVideoPlayCallClick.fragment).aid);
            Analytics.getInstance().onEvent("video_call_from_private_video");
        }
    }


}
