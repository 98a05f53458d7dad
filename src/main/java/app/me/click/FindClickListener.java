/*
 * Opens the find screen when the bound view is clicked, but only after a one-second throttle.
 * onClick wraps the click in an AspectJ join point, built from a static part prepared at class
 * load, and passes it to aroundClick, which decides whether openFind runs. The last accepted click
 * time is kept in SingleClickAspect through static calls, so clicks on the wallet, report and
 * other listeners here count against the same window.
 */
package app.me.click;

import android.view.View;

import com.obrirel.telnorix.ui.act.TelnorixFind;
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

public class FindClickListener implements View.OnClickListener {
    public final MeFragment fragment;
    public FindClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundClick(this, v, clickJoinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) clickJoinPoint);
    }
    // Lets a click through at most once per second unless the clicked method is excepted.
    public static final void aroundClick(FindClickListener inst, View view, JoinPoint linkClosureAndJoinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {


        //不启用不生效
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {

            // When the aspect is disabled, the screen opens at once, with no throttling and no
            // update of the last click time.
            openFind(inst, view, proceedingJoinPoint);

            return;
        }
        boolean isExcepted = false;
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();

            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();

                isExcepted = method != null && method.isAnnotationPresent(SingleClick.class);

                Logger.d("AOP", "the click method is except=" + isExcepted);

                if (isExcepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    openFind(inst, view, proceedingJoinPoint);
                    return;
                }
            }

            // Example: with the last accepted click at 10,000 ms, a click at 10,600 gives 600 and
            // is dropped; at 11,000 the gap is exactly 1000 and the click proceeds.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {

                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                openFind(inst, view, proceedingJoinPoint);

            } else {

                Logger.d("AOP", "throttle the click event, view id = ");

            }
        } catch (Throwable throwable) {

            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());

            // proceeded stops a failure thrown by openFind from running it twice, while a failure
            // before that point still lets the click through.
            if (!proceeded) {
                openFind(inst, view, proceedingJoinPoint);
            }
        }

    }
    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {

        Factory factory = new Factory("MeFragment.java", FindClickListener.class);

        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment$23", "android.view.View", "v", "", "void"), 411);
    }

    public static final void openFind(FindClickListener inst, View view, JoinPoint linkClosureAndJoinPoint) {

        // A detached fragment has no context, and the click then does nothing.
        if (inst.fragment.getContext() != null) {
            TelnorixFind.Companion.startActivity(inst.fragment.getContext());
        }
    }
    /**
     * This declaration has no initializer, so the value assigned by the static block above
     * survives even though the declaration comes later.
     */
    public static JoinPoint.StaticPart onClickStaticPart;
}
