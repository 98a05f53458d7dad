/*
 * Follow button listener for LiLeVideoPlay, guarded by the shared one-second click throttle.
 * onClick builds a JoinPoint from the static part prepared when the class loads, and aroundOnClick
 * lets doFollow through if the aspect is disabled, the method carries SingleClick, or at least
 * 1000 ms have passed since the last accepted click. doFollow marks the current video followed,
 * asks the screen's presenter to follow its aid and logs an analytics event.
 */
package app.telnorix.ui.home.listener;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeVideoPlay;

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

public class FollowClickListener implements View.OnClickListener {
    public final LiLeVideoPlay play;

    public FollowClickListener(LiLeVideoPlay play) {
        this.play = play;
    }

    /**
     * Static join point for an onClick(View) method execution. The static initializer builds it
     * before the first click.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    static { initPointcuts();
    }
    public static void initPointcuts() {
            Factory factory = new Factory("LiLeVideoPlay.java", FollowClickListener.class);
            clickJoinPoint= factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeVideoPlay$4", "android.view.View", "v", "", "void"), 126);
    }
    @Override
    public void onClick(View view) {
        // Both this and target are this listener, and the clicked view is the join point's only
        // argument.
        JoinPoint joinPoint=Factory.makeJP(clickJoinPoint,this,this,view);
        FollowClickListener.aroundOnClick(this, view, joinPoint, SingleClickAspect.getInstance(), ((ProceedingJoinPoint) joinPoint));
    }
    // Lets a click through only once per second unless its method is exempt
    public static final void aroundOnClick(FollowClickListener followClickListener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {

        // A disabled aspect means each click follows at once, with no throttle.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            doFollow(followClickListener, view, proceedingJoinPoint);
            return;
        }
        // Raised right before doFollow runs. It keeps the catch block from repeating a follow that
        // already started and then threw.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // The SingleClick annotation exempts a method from throttling. A missing method
                // counts as not exempt.
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);

                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    doFollow(followClickListener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: last accepted click at 20000 ms and this one at 20400 gives 400, so the
            // click is dropped. At 21000 it passes and the stored time moves to the current time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                doFollow(followClickListener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // If anything in the try throws before the follow started, the follow still runs.
            if (!proceeded) {
                doFollow(followClickListener, view, proceedingJoinPoint);
            }
        }
    }
    public static final void doFollow(FollowClickListener followClickListener, View view, JoinPoint joinPoint) {
        // With no video info, the click does nothing. If it passed the throttle, its time was
        // already recorded, so it still blocks clicks for the next second.
        if (LiLeVideoPlay.getVideoInfo(followClickListener.play) == null) {
            return;
        }
        // The local isFollowed flag is set before the presenter's follow is called with the
        // video's aid, so it is already true if that call throws.
        LiLeVideoPlay.getVideoInfo(followClickListener.play).isFollowed = true;
        LiLeVideoPlay.getPresenter(followClickListener.play).follow(LiLeVideoPlay.getVideoInfo(followClickListener.play).aid);
        // The analytics event is sent only after follow has returned.
        Analytics.getInstance().onEvent("video_play_follow");
    }


}
