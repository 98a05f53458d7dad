/*
 * Close-button click handler for the recharge Gclid dialog that passes each click through the
 * shared single-click aspect before finishing the dialog. onClick builds a join point from
 * clickJoinPoint and hands it to onClick_aroundBody2, which chooses whether
 * closeDialog_aroundBody0 runs. The 1000 ms window uses the last-click time kept in
 * SingleClickAspect, so a click accepted by any other listener using it within that time also
 * blocks this close.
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

public class GclidDialogCloseClickListener implements View.OnClickListener {
    
    /**
     * Set once by ajc$preClinit when the class loads; every click's join point is built from it.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    public final TelnorixRechargeGclidDialog dialog;

    static {
        ajc$preClinit();
    }

    public GclidDialogCloseClickListener(TelnorixRechargeGclidDialog rechargeGclidDialog) {
        this.dialog = rechargeGclidDialog;
    }

    /**
     * Safe click to close
     */
    @Override
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(
                clickJoinPoint, 
                this,
                this,
                view
        );
        // Weave
        onClick_aroundBody2(this, 
                view, 
                jp, 
                SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) jp
        );

    }
    /**
     * Close dialog 
     */
    public static final void closeDialog_aroundBody0(
            GclidDialogCloseClickListener c, 
            View view,
            JoinPoint joinPoint
    ) {
        GclidDialogCloseClickListener dialogCloseClickListener = c;
        // Finishes the dialog passed to the constructor, whatever view was clicked.
        dialogCloseClickListener.dialog.finish();
    }

    /**
     * Runs the click unless it follows the previous one within 1000 ms;
     * methods annotated with SingleClick are exempt.
     */
    public static final void onClick_aroundBody2(
            GclidDialogCloseClickListener c, 
            View view, 
            JoinPoint jp, 
            SingleClickAspect aspect, 
            ProceedingJoinPoint link) {
        // A disabled aspect means the close runs at once, skipping the time check, logging and the
        // catch.
        if (!SingleClickAspect.isEnabled(aspect)) {
            closeDialog_aroundBody0(c, view, link);
            return;
        }
        // Set just before the close starts, so a throw from inside the close is only logged, not
        // followed by a second close.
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
                    closeDialog_aroundBody0(c, view, link);
                    return;
                }
            }
            // Example: last click at 2000 ms and now 2999 ms gives 999, so the close is dropped;
            // at 3000 ms the gap is 1000 and it runs. A dropped click leaves the stored time
            // unchanged.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                closeDialog_aroundBody0(c, view, link);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Any Throwable in the try is printed and logged; close is run only if the throw came
            // before close started.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                // A throw from this retried close leaves the catch and reaches the caller.
                closeDialog_aroundBody0(c, view, link);
            }
        }
    }

    public static void ajc$preClinit() {
        // Describes a void onClick(View) method, which the aspect reads back through getSignature.
        Factory factory = new Factory("TelnorixRechargeGclidDialog.java", GclidDialogCloseClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.other.dialog.TelnorixRechargeGclidDialog$6", "android.view.View", "view", "", "void"), 419);
    }
    
}
