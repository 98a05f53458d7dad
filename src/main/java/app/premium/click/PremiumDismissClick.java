/*
 * Handles a click that closes the premium screen. onClick wraps the call in an AspectJ join point
 * and passes it to throttleClick, which applies a one-second throttle keyed on SingleClickAspect's
 * static last-click time before running onClickBody. The body dismisses the alert dialog and then
 * finishes the member screen.
 */
package app.premium.click;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obrirel.telnorix.ui.act.mvp.me.other.premium.TelnorixPremiumMember;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

/** Dismisses the dialog and closes the premium screen. */
public class PremiumDismissClick implements View.OnClickListener {

    /**
     * Built once by initStaticPart in the static initializer and reused for every join point this
     * listener creates.
     */
    public static JoinPoint.StaticPart staticPart;

    public final TelnorixPremiumMember member;
    public final AlertDialog dialog;

    static {
        initStaticPart();
    }

    public PremiumDismissClick(TelnorixPremiumMember member, AlertDialog dialog) {
        this.member = member;
        this.dialog = dialog;
    }

    /**
     * Runs the click body unless the previous click went through less than a second ago.
     * Methods annotated with {@link SingleClick} are never throttled.
     */
    public static final void throttleClick(PremiumDismissClick click, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(click, v, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            // A signature that is not a method signature skips the annotation check and goes
            // straight to the timing test.
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean excepted;
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    excepted = true;
                } else {
                    excepted = false;
                }
                Logger.d("AOP", "the click method is except=" + excepted);
                if (excepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(click, v, proceedingJoinPoint);
                    return;
                }
            }
            // The same timestamp guards every throttled listener here, so a dismiss click that
            // comes within a second of, say, an accepted buy click is dropped.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(click, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onClickBody(click, v, proceedingJoinPoint);
            }
        }
    }

    public static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("TelnorixPremiumMember.java", PremiumDismissClick.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.obrirel.telnorix.ui.act.mvp.me.other.premium.TelnorixPremiumMember$7", "android.view.View", "v",
                "", "void"), 360);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        throttleClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(PremiumDismissClick click, View v, JoinPoint joinPoint) {
        // Both steps run in order on every accepted click. A failure in dismiss keeps finish from
        // running, and the catch in throttleClick then only logs it.
        click.dialog.dismiss();
        click.member.finish();
    }
}
