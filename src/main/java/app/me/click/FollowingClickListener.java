/*
 * Opens the following list when the matching Me fragment view is clicked, and throttles clicks to
 * one per second. onClick builds a join point from the static part set at class load and passes it
 * to aroundClick. aroundClick checks for SingleClick and for the shared last-click time, then
 * calls handleClick. handleClick sends the fragment's context to LoginManager.goFollowing. No
 * analytics event is sent on this path.
 */
package app.me.click;

import android.view.View;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class FollowingClickListener implements View.OnClickListener {
    /**
     * Only its context is read, and only when a click gets through.
     */
    public final MeFragment fragment;

    public FollowingClickListener(MeFragment f) {
        this.fragment = f;
    }

    public static JoinPoint.StaticPart jp$ = null;

    static {
        // The static block runs before any instance can exist, so onClick never sees jp$ still
        // null unless setup threw.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory jp = new Factory("MeFragment.java", FollowingClickListener.class);
        jp$ = jp.makeSJP("method-execution", jp.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment$9", "android.view.View", "v", "", "void"), 240);
    }

    @Override
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(jp$, this, this, view);
        // The join point is cast to ProceedingJoinPoint, and aroundClick reads the method
        // signature from that cast.
        aroundClick(this, view, jp, SingleClickAspect.getInstance(), (ProceedingJoinPoint) jp);
    }

    // Runs the click unless it follows the previous one within a second; methods marked with SingleClick are never throttled.
    public static final void aroundClick(FollowingClickListener th, View view, JoinPoint joinPoint, SingleClickAspect voidClick, ProceedingJoinPoint jp) {
        // A disabled aspect bypasses throttling and does not record a click time.
        if (!SingleClickAspect.isEnabled(voidClick)) {
            handleClick(th, view, jp);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = jp.getSignature();
            boolean aBoolean = false;
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                aBoolean = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + aBoolean);
            }
            if (aBoolean) {
                Logger.d("AOP", "the click method is except, so proceed it");
                proceeded = true;
                handleClick(th, view, jp);
            } else {
                long interval = 1000L;
                // The last-click time lives statically in SingleClickAspect and every listener
                // here reads it, so a click here within a second of a click on another throttled
                // listener is also dropped.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= interval) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    handleClick(th, view, jp);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            // handleClick in this branch runs outside the try, so an exception it throws reaches
            // the caller instead of being caught.
            if (!proceeded) {
                handleClick(th, view, jp);
            }
        }
    }

    public static final void handleClick(FollowingClickListener th, View view, JoinPoint jp) {
        LoginManager.getInstance().goFollowing(th.fragment.getContext());
    }
}
