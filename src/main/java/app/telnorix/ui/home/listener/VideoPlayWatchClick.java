/*
 * Watch-button listener for VideoPlayFragment: doClick logs watch_video_free, starts playback on
 * the fragment for premium or VIP users, and otherwise launches TelnorixSubscriptionDialog with
 * the fragment's context. Clicks reach doClick through aroundOnClick, which gets a join point that
 * onClick builds from the static part made at class load. aroundOnClick lets @SingleClick-marked
 * methods through. Otherwise it admits at most one click per 1000 ms, measured against the
 * last-click time shared in SingleClickAspect.
 */
package app.telnorix.ui.home.listener;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.VideoPlayFragment;
import com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.user.manager.UserManager;
import app.util.log.Logger;

public class VideoPlayWatchClick implements View.OnClickListener{

    public final VideoPlayFragment fragment;

    static {
        // Must run before the first click, since onClick uses clickPointcut to build every join
        // point; a class initializer guarantees that order.
        initPointcut();
    }

    public VideoPlayWatchClick(VideoPlayFragment fragment) {
        this.fragment = fragment;
    }

    public static JoinPoint.StaticPart clickPointcut;

    public static void initPointcut(){
        Factory factory = new Factory("VideoPlayFragment.java",VideoPlayWatchClick.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.home.other.VideoPlayFragment$9", "android.view.View", "v", "", "void"), 207);
    }


    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut,this,this,v);
        aroundOnClick(this,v,joinPoint,SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void aroundOnClick(VideoPlayWatchClick fragmentVideoPlayWatchClick, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if(!SingleClickAspect.isEnabled(aspect)){
            doClick(fragmentVideoPlayWatchClick,v,proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if(signature instanceof MethodSignature){
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // isExcept is true only if the method described by the signature carries
                // @SingleClick; then the interval is neither checked nor updated.
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except="+isExcept);
                if(isExcept){
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    doClick(fragmentVideoPlayWatchClick,v,proceedingJoinPoint);
                    return;
                }
            }
            long interval = System.currentTimeMillis() - SingleClickAspect.getLastClickTime();
            // Boundary: exactly 1000 ms counts as allowed, while 999 ms is dropped and only
            // logged.
            if(interval >= 1000L){
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                doClick(fragmentVideoPlayWatchClick,v,proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            // If anything in the checks throws first, the click still reaches doClick, so users
            // aren't left with a dead button.
            if (!proceeded) {
                doClick(fragmentVideoPlayWatchClick,v,proceedingJoinPoint);
            }
        }
    }

    public static final void doClick(VideoPlayWatchClick fragmentVideoPlayWatchClick, View v, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("watch_video_free");
        // Either flag is enough; a user who is neither gets the subscription dialog instead of
        // playback.
        if(UserManager.getManager().isPremium() || UserManager.getManager().isVip()){
            VideoPlayFragment.startPlayOn(fragmentVideoPlayWatchClick.fragment);
        } else {
            TelnorixSubscriptionDialog.launch(fragmentVideoPlayWatchClick.fragment.getContext(),1);
        }
    }
}
