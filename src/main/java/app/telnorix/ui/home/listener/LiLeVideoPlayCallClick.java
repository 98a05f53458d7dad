/*
 * Click listener for the call button on the private-video screen, with the shared single-click
 * throttle in front of the action. onClick builds an AspectJ join point from the static part set
 * up in the static block and hands it to aroundOnClick. aroundOnClick decides whether the click
 * may pass and, if so, calls startPrivateVideoCall. That method reads the video info from the held
 * LiLeVideoPlay, stops both heart animations, opens the home page for the video's aid and logs an
 * analytics event.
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

/**
 * Private video
 */
public class LiLeVideoPlayCallClick implements View.OnClickListener {

    public LiLeVideoPlayCallClick(LiLeVideoPlay liLeVideoPlay) {
        this.liLeVideoPlay = liLeVideoPlay;
    }
    /**
     * Screen whose video info, heart views and context the call action reads; set once in the
     * constructor.
     */
    public final LiLeVideoPlay liLeVideoPlay;
    @Override
    public void onClick(View v) {
        /** aspectj  点击事件拦截**/
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        // Every click goes through aroundOnClick rather than straight to the action, so the
        // throttle applies to each one.
        LiLeVideoPlayCallClick.aroundOnClick(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }



    static {
        initJoinPoints();
    }

    /**
     * Static part shared by every click on this listener; the static block fills it at class load,
     * before any onClick can read it.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    public static void initJoinPoints() {
        Factory factory = new Factory("LiLeVideoPlay.java", app.telnorix.ui.home.listener.LiLeVideoPlayCallClick.class);
        // Describes the intercepted method: a public onClick taking one View named v and returning
        // void.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeVideoPlay$1", "android.view.View", "v", "", "void"), 89);
    }

    public static final void aroundOnClick(app.telnorix.ui.home.listener.LiLeVideoPlayCallClick e, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        boolean except = false;
        // With the aspect disabled, the action runs at once and the click clock is neither read
        // nor updated.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            e.startPrivateVideoCall(e, view, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // A method carrying @SingleClick is exempt: it proceeds without the one-second
                // window and does not update the last click time.
                if (!(method == null || method.getAnnotation(SingleClick.class) == null)) {
                    except = true;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    e.startPrivateVideoCall(e, view, proceedingJoinPoint);
                    return;
                }
            }
            // One-second window against a timestamp kept in static SingleClickAspect state, shared
            // with every other listener that uses it. Example: last click at 10,000 ms and now
            // 10,600 gives 600, so the click is dropped; at 11,000 the gap is 1000, so it runs and
            // 11,000 is stored.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                e.startPrivateVideoCall(e, view, proceedingJoinPoint);
                return;
            }
            // Reached only when the click fell inside the window, so the action is skipped.
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // proceeded stops a failure thrown by the action itself from running the action a
            // second time, while a failure before that point still lets the click through.
            if (!proceeded) {
                e.startPrivateVideoCall(e, view, proceedingJoinPoint);
            }
        }
    }

    /** -- 开始视频聊天 **/
    public static final void startPrivateVideoCall(app.telnorix.ui.home.listener.LiLeVideoPlayCallClick telnorixCallPopup, View view, JoinPoint proceedingJoinPoint) {
        // Without loaded video info there is no aid to open, so the click has no effect.
        if (LiLeVideoPlay.getVideoInfo(telnorixCallPopup.liLeVideoPlay) != null) {
            // The pending flag is set and both heart animations are stopped before navigating away
            // from the screen.
            LiLeVideoPlay.setPendingHeartAnimation(telnorixCallPopup.liLeVideoPlay, true);
            LiLeVideoPlay.getHeartLeft(telnorixCallPopup.liLeVideoPlay).cancelAnimation();
            LiLeVideoPlay.getHeartRight(telnorixCallPopup.liLeVideoPlay).cancelAnimation();
            LoginManager.getInstance().toHomePageById(telnorixCallPopup.liLeVideoPlay, LiLeVideoPlay.getVideoInfo(telnorixCallPopup.liLeVideoPlay).aid);
            Analytics.getInstance().onEvent("video_call_from_private_video"); /** 发送事件点 **/
        }
    }
}
