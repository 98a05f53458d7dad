/*
 * Starts a purchase on a LiLePremiumMember by calling its static triggerBuy when a view is
 * clicked. A click less than one second after the last accepted one is dropped. onClick turns the
 * click into an AspectJ join point and passes it, with the SingleClickAspect singleton, to
 * aroundClick, which calls invoke once or not at all. The last-click time is kept behind static
 * SingleClickAspect methods and is shared with the other listeners that use them.
 */
package app.premium.click;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.me.other.premium.LiLePremiumMember;

import java.lang.reflect.Method;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class MemberActionClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart ajc$tjp_0;

    public final LiLePremiumMember member;

    public MemberActionClickListener(LiLePremiumMember member) {
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        // The same object is passed both as the JoinPoint and, cast, as the ProceedingJoinPoint;
        // aroundClick reads the signature only from the latter.
        JoinPoint tAjcTargetObject = Factory.makeJP(ajc$tjp_0, this, this, v);
        aroundClick(this, v, tAjcTargetObject, SingleClickAspect.getInstance(), (ProceedingJoinPoint) tAjcTargetObject);
    }

    public static final void invoke(MemberActionClickListener listener, View v, JoinPoint joinPoint) {
        LiLePremiumMember.triggerBuy(listener.member);
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("LiLePremiumMember.java", MemberActionClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.other.premium.LiLePremiumMember$1", "android.view.View", "v", "", "void"), 111);
    }

    /**
     * Never rethrows: every failure is caught and logged, and invoke then runs if it had not run
     * already.
     */
    public static final void aroundClick(MemberActionClickListener _this, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            invoke(_this, v, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean exceptOnClick = ((method == null || !method.isAnnotationPresent(SingleClick.class)) ? false : true);
                Logger.d("AOP", "the click method is except=" + exceptOnClick);
                if (exceptOnClick) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    invoke(_this, v, proceedingJoinPoint);
                    return;
                }
            }
            // Proceed only if at least one second passed since the last accepted click
            long time = System.currentTimeMillis() - SingleClickAspect.getLastClickTime();
            // Example: with the last accepted click at 5,000 ms, a click at 5,999 is dropped, and
            // one at 6,000 runs and moves the stamp to 6,000.
            if (time >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                invoke(_this, v, proceedingJoinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            if (!proceeded) {
                invoke(_this, v, proceedingJoinPoint);
            }
        }
    }

    static {
        // Must run at class load so that ajc$tjp_0 is set before the first onClick.
        ajc$preClinit();
    }
}
