/*
 * Opens the premium membership screen, tagged with the source "nav_click", when the bound view is
 * clicked. Each click passes through aroundClick, which applies a one-second throttle and then
 * calls openPremium. The throttle is shared with the other listeners here through
 * SingleClickAspect's static last-click time. The join point handed to aroundClick is built in
 * onClick from a static part that the class prepares once when it loads.
 */
package app.me.click;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment;
import com.obrirel.telnorix.ui.act.mvp.me.other.premium.TelnorixPremiumMember;

import java.lang.reflect.Method;

import app.util.log.Logger;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class PremiumClickListener2 implements View.OnClickListener {
    public final MeFragment fragment;

    public PremiumClickListener2(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // The one join point is passed twice because aroundClick needs its ProceedingJoinPoint
        // view to read the method signature.
        aroundClick(this, v, clickJoinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) clickJoinPoint);
    }
    // Lets a click through at most once per second unless the clicked method is excepted.
    public static final void aroundClick(PremiumClickListener2 inst, View view, JoinPoint linkClosureAndJoinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {


        //不启用不生效
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {

            // Throttling is skipped entirely while the aspect is disabled.
            openPremium(inst, view, proceedingJoinPoint);

            return;
        }
        boolean isExcepted = false;
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();

            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();

                // Only an annotated method is exempt; without a MethodSignature the code goes
                // straight on to the time check.
                isExcepted = method != null && method.isAnnotationPresent(SingleClick.class);

                Logger.d("AOP", "the click method is except=" + isExcepted);

                if (isExcepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    openPremium(inst, view, proceedingJoinPoint);
                    return;
                }
            }

            // Example: if the last accepted click anywhere was at 5,000 ms, a click at 5,999 is
            // dropped, and one at 6,000 proceeds and becomes the new mark.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {

                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                openPremium(inst, view, proceedingJoinPoint);

            } else {

                Logger.d("AOP", "throttle the click event, view id = ");

            }
        } catch (Throwable throwable) {

            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());

            // Running openPremium here only when it has not started yet avoids opening the screen
            // twice after an error thrown by openPremium itself.
            if (!proceeded) {
                openPremium(inst, view, proceedingJoinPoint);
            }
        }

    }
    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {

        Factory factory = new Factory("MeFragment.java", PremiumClickListener2.class);

        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment$11", "android.view.View", "v", "", "void"), 255);
    }

    public static final void openPremium(PremiumClickListener2 inst, View view, JoinPoint linkClosureAndJoinPoint) {

        // Nothing happens when the fragment has no context, as after it is detached.
        if (inst.fragment.getContext() != null) {
            TelnorixPremiumMember.startActivity(inst.fragment.getContext(), "nav_click");
        }
    }
    public static JoinPoint.StaticPart onClickStaticPart;
}
