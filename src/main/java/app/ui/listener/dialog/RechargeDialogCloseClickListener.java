/*
 * Close-button click handler for the recharge dialog that passes each click through the shared
 * single-click aspect and then finishes the dialog. onClick makes a join point from clickJoinPoint
 * and gives it to onClick_aroundBody2, which decides whether closeDialog_aroundBody0 runs. The
 * 1000 ms window reads and writes the last-click time in SingleClickAspect, so it is shared across
 * all listeners using that aspect.
 */
package app.ui.listener.dialog;

import android.view.View;

import com.obrirel.telnorix.ui.act.other.dialog.TelnorixRechargeDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;

public class RechargeDialogCloseClickListener implements View.OnClickListener {
    /**
     * Static click description filled by ajc$preClinit when the class loads; onClick uses it for
     * every join point.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    public final TelnorixRechargeDialog dialog;

    static {
        ajc$preClinit();
    }

    public RechargeDialogCloseClickListener(TelnorixRechargeDialog rechargeDialog) {
        this.dialog = rechargeDialog;
    }
    /**
     * Intercept and safe the click
     */
    @Override
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, view);
        onClick_aroundBody2(this, view, jp, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }
    public static final void closeDialog_aroundBody0(RechargeDialogCloseClickListener c, View param2, JoinPoint joinPoint) {
        c.dialog.finish();
    }
    /**
     * Runs the click unless it follows the previous one within 1000 ms;
     * methods annotated with SingleClick are exempt.
     */
    public static final void onClick_aroundBody2(
            RechargeDialogCloseClickListener c, 
            View v, 
            JoinPoint jp, 
            SingleClickAspect aspect, 
            ProceedingJoinPoint link) {
        // With the aspect disabled the dialog finishes at once, with no time check and no catch.
        if (!SingleClickAspect.isEnabled(aspect)) {
            closeDialog_aroundBody0(c, v, link);
            return;
        }
        // Marks that the close has begun; the catch only runs the close when this is still false.
        boolean proceeded = false;
        try {
            Signature signature = link.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean method2 = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + method2);
                if (method2) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    closeDialog_aroundBody0(c, v, link);
                    return;
                }
            }
            // Example: last click at 7000 ms and now 7800 ms gives 800, so this click is dropped;
            // at 8000 ms the gap is 1000 and the dialog finishes. Only a click that passes updates
            // the stored time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                closeDialog_aroundBody0(c, v, link);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Any Throwable in the try is printed and logged; close is run only if the throw came
            // before close started.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                // A throw from this retried close is not caught and reaches the caller.
                closeDialog_aroundBody0(c, v, link);
            }
        }
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("TelnorixRechargeDialog.java", RechargeDialogCloseClickListener.class);
        // Builds the description of a void onClick(View) method that the aspect inspects through
        // getSignature.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.other.dialog.TelnorixRechargeDialog$5", "android.view.View", "view", "", "void"), 278);
    }
}
