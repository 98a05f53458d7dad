/*
 * Opens the premium member screen from a click by calling LiLePremiumMember.startActivity with the
 * stored context and the source tag "homepage". onClick builds a join point from the static
 * descriptor and calls onClickAround. onClickAround runs onClickBody only when the throttle allows
 * it. The last accepted click time is read and written through SingleClickAspect's static
 * accessors. As a result, rapid taps here or on other throttled listeners within one second start
 * the screen only once.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.me.other.premium.LiLePremiumMember;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;

public final class PremiumHomeClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Passed to startActivity on each accepted click and held for the listener's lifetime.
     */
    public final Context val$context;

    static {
        initJoinPoint();
    }

    public PremiumHomeClickListener(Context context) {
        this.val$context = context;
    }

    // Runs the click body at most once per second, unless throttling is off or the method carries SingleClick.
    public static final void onClickAround(PremiumHomeClickListener premiumHomeClickListener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is disabled, every click starts the screen, even several within a
        // second.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            onClickBody(premiumHomeClickListener, view, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // Finding SingleClick on the resolved method exempts the click from the time
                // check.
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(premiumHomeClickListener, view, proceedingJoinPoint);
                    return;
                }
            }
            // With the last accepted tap at 1000 ms, a tap at 1400 ms is dropped. A tap at 2000 ms
            // starts the screen and becomes the new reference.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(premiumHomeClickListener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // Only reached if the failure came before the body, so the screen is still opened
            // once.
            if (!proceeded) {
                onClickBody(premiumHomeClickListener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("DialogFactory.java", PremiumHomeClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.DialogFactory$53", "android.view.View", "v", "", "void"), 1558);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClickAround(this, view, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    public static final void onClickBody(PremiumHomeClickListener premiumHomeClickListener, View view, JoinPoint joinPoint) {
        LiLePremiumMember.startActivity(premiumHomeClickListener.val$context, "homepage");
    }
}
