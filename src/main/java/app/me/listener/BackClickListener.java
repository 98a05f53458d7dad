/*
 * Sends a click on its view back through the fragment's activity, but only after a throttle check.
 * onClick wraps each click in an AspectJ join point and hands it to the advice method, which runs
 * the action body, drops the click, or runs the body after an early error. The static part, built
 * once in the static block, describes the click for every join point this class makes. The
 * last-click time that the throttle compares against sits behind SingleClickAspect's static
 * accessors.
 */
package app.me.listener;

import android.view.View;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;

import com.obrirel.telnorix.ui.act.mvp.me.MeFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;

public class BackClickListener implements View.OnClickListener {
    /**
     * Fragment whose activity receives the back press; it is set once, in the constructor.
     */
    public final MeFragment fragment;

    public BackClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A new join point is built for each click, with this listener as both this and target and
        // the view as its only argument.
        JoinPoint joinPoint = Factory.makeJP(clickPoint$PT, this, this, v);
        // The cast succeeds only if the object from Factory.makeJP is also a ProceedingJoinPoint;
        // otherwise a ClassCastException leaves onClick before any action runs.
        navigateBack_aroundBody3$advice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static JoinPoint.StaticPart clickPoint$PT;

    static {
        // This runs at class load, so clickPoint$PT is set before any onClick can read it.
        initStaticParts();
    }

    public static void initStaticParts() {
        Factory factory = new Factory("MeFragment.java", BackClickListener.class);
        clickPoint$PT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.MeFragment$1", "android.view.View", "v", "", "void"), 117);
    }

    public static final void navigateBack_aroundBody2(BackClickListener my, View v, JoinPoint jcp) {
        // getActivity returns null when the fragment is not attached, and the click then does
        // nothing.
        if (my.fragment.getActivity() != null) {
            my.fragment.getActivity().onBackPressed();
        }
    }

    // Drops clicks that come within a second of the last one, unless the click method is excepted
    public static final void navigateBack_aroundBody3$advice(BackClickListener my, View v, JoinPoint thisJoinPoint, SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // With the aspect disabled, the action runs at once with no throttle and no catch.
        if (!SingleClickAspect.isEnabled(aspect)) {
            navigateBack_aroundBody2(my, v, joinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = joinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // A null method counts as not excepted and falls through to the time check.
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    navigateBack_aroundBody2(my, v, joinPoint);
                    return;
                }
            }
            // Example: the last click was at 10000 ms. A click at 10600 gives 600 and is dropped;
            // one at 11000 gives 1000 and runs.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                navigateBack_aroundBody2(my, v, joinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // A throwable runs the action here only if it came before the action started.
            if (!proceeded) {
                navigateBack_aroundBody2(my, v, joinPoint);
            }
        }
    }
}
