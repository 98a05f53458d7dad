/*
 * Click handler in the recharge Gclid dialog that, when the shared single-click aspect lets the
 * click through, shows the Gclid recharge dialog with the user's recharged total. onClick wraps
 * the click in a join point from clickJoinPoint and passes it to onClick_aroundBody2, which
 * decides whether updateRechargeTotal_aroundBody0 runs. The 1000 ms window is measured against the
 * last-click time stored in SingleClickAspect, shared with the other listeners using it.
 */
package app.ui.listener.dialog;

import android.view.View;

import com.obrirel.telnorix.ui.act.other.dialog.TelnorixRechargeGclidDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.user.manager.UserManager;
import app.ui.widget.DialogHelper;

public class RechargeGclidTotalClickListener
        implements View.OnClickListener {

    /**
     * Filled once by ajc$preClinit from the static block, before any click can build a join point.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    public final TelnorixRechargeGclidDialog dialog;

    static {
        ajc$preClinit();
    }

    public RechargeGclidTotalClickListener(TelnorixRechargeGclidDialog rechargeGclidDialog) {
        this.dialog = rechargeGclidDialog;
    }

    /**
     * Safe onclick
     */
    @Override
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, view);
        onClick_aroundBody2(this, view, jp, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    public static final void updateRechargeTotal_aroundBody0(
            RechargeGclidTotalClickListener c, View param2, JoinPoint joinPoint) {
        RechargeGclidTotalClickListener gclidTotalClickListener = c;
        // The total is read from the user manager at click time, so each accepted click shows the
        // current value.
        DialogHelper.showGclidRechargeDialog(
                gclidTotalClickListener.dialog,
                UserManager.getManager().getRechargedTotal());

    }

    /**
     * Runs the click unless it follows the previous one within 1000 ms;
     * methods annotated with SingleClick are exempt.
     */
    public static final void onClick_aroundBody2(
            RechargeGclidTotalClickListener c,
            View view,
            JoinPoint joinPoint,
            SingleClickAspect aspect,
            ProceedingJoinPoint joinPoint2) {
        // A disabled aspect runs the action at once, with no throttling, logging or catch.
        if (!SingleClickAspect.isEnabled(aspect)) {
            updateRechargeTotal_aroundBody0(c, view, joinPoint2);
            return;
        }
        // Set just before the action, so a throw from inside the dialog display is logged once and
        // not repeated.
        boolean proceeded = false;
        try {
            Signature signature = joinPoint2.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean method2 = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + method2);
                if (method2) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    updateRechargeTotal_aroundBody0(c, view, joinPoint2);
                    return;
                }
            }
            // Example: last click at 20000 ms and now 20500 ms gives 500, so the dialog is not
            // shown; at 21000 ms the gap is 1000 and it is. A dropped click leaves the stored time
            // as it was.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                updateRechargeTotal_aroundBody0(c, view, joinPoint2);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Any Throwable in the try is printed and logged; the action is run only if the throw
            // came before the action started.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                // A throw from this retry escapes the catch and reaches the caller.
                updateRechargeTotal_aroundBody0(c, view, joinPoint2);
            }
        }
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("TelnorixRechargeGclidDialog.java", RechargeGclidTotalClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.other.dialog.TelnorixRechargeGclidDialog$5", "android.view.View", "v", "", "void"), 411);
    }
    
}
