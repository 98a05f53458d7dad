/*
 * Starts the premium membership screen from the fragment's context on a click, passing a fixed
 * source tag, with a one-second throttle in front. onClick wraps the click in an AspectJ join
 * point and calls the advice method. The advice either runs the body directly when the aspect is
 * off, runs it when the click method carries SingleClick, or compares the current time with the
 * shared last-click time. Any throwable is printed and logged, and the body still runs if the
 * throwable came before it started.
 */
package app.me.listener;

import android.view.View;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;

import com.obrirel.telnorix.ui.act.mvp.me.MeFragment;
import com.obrirel.telnorix.ui.act.mvp.me.other.premium.LiLePremiumMember;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;

public class PremiumClickListener implements View.OnClickListener {
    /**
     * Gives the action the context for launching the premium screen.
     */
    public final MeFragment fragment;

    public PremiumClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // clickPoint$PT, this listener twice (as this and target) and the view go into the new
        // join point.
        JoinPoint joinPoint = Factory.makeJP(clickPoint$PT, this, this, v);
        openPremium_aroundBody9$advice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static JoinPoint.StaticPart clickPoint$PT;

    static {
        // Initialises the static part when the class is loaded, before any instance can receive a
        // click.
        initStaticParts();
    }

    public static void initStaticParts() {
        Factory factory = new Factory("MeFragment.java", PremiumClickListener.class);
        clickPoint$PT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.MeFragment$12", "android.view.View", "v", "", "void"), 265);
    }

    public static final void openPremium_aroundBody8(PremiumClickListener my, View v, JoinPoint jcp) {
        // The string nav_click is the same for each click that reaches this point.
        LiLePremiumMember.startActivity(my.fragment.getContext(), "nav_click");
    }

    // Drops clicks that come within a second of the last one, unless the click method is excepted
    public static final void openPremium_aroundBody9$advice(PremiumClickListener my, View v, JoinPoint thisJoinPoint, SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // If the aspect is disabled, each click goes straight to the action.
        if (!SingleClickAspect.isEnabled(aspect)) {
            openPremium_aroundBody8(my, v, joinPoint);
            return;
        }
        // The flag turns true right before the action is called; the catch block uses it to avoid
        // a second run.
        boolean proceeded = false;
        try {
            Signature signature = joinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // When the click method has SingleClick, the time check is skipped and the
                // last-click time is not updated.
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    openPremium_aroundBody8(my, v, joinPoint);
                    return;
                }
            }
            // A gap of exactly 1000 ms counts as long enough; anything shorter is dropped.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                openPremium_aroundBody8(my, v, joinPoint);
            } else {
                // A dropped click only logs and keeps the old last-click time.
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // A throwable runs the action here only if it came before the action started.
            if (!proceeded) {
                openPremium_aroundBody8(my, v, joinPoint);
            }
        }
    }
}
