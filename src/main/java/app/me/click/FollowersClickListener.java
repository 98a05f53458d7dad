/*
 * Opens the followers screen through LoginManager when the bound view is clicked, gated by the
 * same one-second throttle as the other click listeners here. onClick builds a join point from the
 * static part set up at class load and hands it to aroundClick. aroundClick calls openFollowers at
 * most once per click, and the shared last-click time in SingleClickAspect decides whether it
 * runs.
 */
package app.me.click;

import android.view.View;

import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment;

import java.lang.reflect.Method;

import app.util.log.Logger;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class FollowersClickListener implements View.OnClickListener {
    public final MeFragment fragment;
    public FollowersClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundClick(this, v, clickJoinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) clickJoinPoint);
    }
    // Lets a click through at most once per second unless the clicked method is excepted.
    public static final void aroundClick(FollowersClickListener inst, View view, JoinPoint linkClosureAndJoinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {


        //不启用不生效
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {

            // A disabled aspect means every click opens the screen directly, and the shared
            // timestamp is left untouched.
            openFollowers(inst, view, proceedingJoinPoint);

            return;
        }
        boolean isExcepted = false;
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();

            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();

                // A SingleClick annotation on the resolved method exempts the click from the time
                // check; a null method or a signature that is not a MethodSignature falls through
                // to it.
                isExcepted = method != null && method.isAnnotationPresent(SingleClick.class);

                Logger.d("AOP", "the click method is except=" + isExcepted);

                if (isExcepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    openFollowers(inst, view, proceedingJoinPoint);
                    return;
                }
            }

            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {

                // The time is stored before openFollowers runs, so a tap within 1000 ms is dropped
                // even if opening the screen is slow.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                openFollowers(inst, view, proceedingJoinPoint);

            } else {

                Logger.d("AOP", "throttle the click event, view id = ");

            }
        } catch (Throwable throwable) {

            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());

            // An exception raised before the screen was opened still lets the click through; one
            // raised inside openFollowers is only logged.
            if (!proceeded) {
                openFollowers(inst, view, proceedingJoinPoint);
            }
        }

    }
    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {

        Factory factory = new Factory("MeFragment.java", FollowersClickListener.class);

        // Describes the intercepted method as a public onClick that takes one View named v and
        // returns void; getSignature in aroundClick returns this description.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment$6", "android.view.View", "v", "", "void"), 219);
    }

    public static final void openFollowers(FollowersClickListener inst, View view, JoinPoint linkClosureAndJoinPoint) {

        LoginManager.getInstance().goFollowers(inst.fragment.getContext());
    }
    public static JoinPoint.StaticPart onClickStaticPart;
}
