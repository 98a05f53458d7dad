/*
 * Handles a click on a dialog button by logging an analytics event, closing the dialog and sending
 * the user to the store through LoginManager. The constructor captures the dialog, the activity
 * and the fromChat flag. For each click, onClick builds a join point from the static part that the
 * static block prepares and hands it to aroundClick$0, which decides whether chargeAndGoToStore
 * runs. The throttle reads and writes a last-click time through static SingleClickAspect methods,
 * so every listener that calls them shares one one-second window.
 */
package app.ui.widget;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.obrirel.telnorix.login.logina.LoginManager;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public final class DialogHelper$1 implements View.OnClickListener {
    /**
     * Static description of the intercepted onClick. initClickPoint must set it in the static
     * block before any onClick builds a join point from it.
     */
    public static JoinPoint.StaticPart clickPoint$0;
    public final FragmentActivity val$context;
    public final AlertDialog val$dialog;
    /**
     * Passed to LoginManager.toStore unchanged.
     */
    public final boolean val$fromChat;

    static {
        initClickPoint();
    }

    public DialogHelper$1(AlertDialog alertDialog, FragmentActivity fragmentActivity, boolean z) {
        this.val$dialog = alertDialog;
        this.val$context = fragmentActivity;
        this.val$fromChat = z;
    }

    @Override // android.view.View.OnClickListener
    @SingleClick
    public void onClick(View view) {
        // Wraps this listener and the clicked view into a join point so the around logic can read
        // the method signature from it.
        JoinPoint makeJP = Factory.makeJP(clickPoint$0, this, this, view);
        aroundClick$0(this, view, makeJP, SingleClickAspect.getInstance(), (ProceedingJoinPoint) makeJP);
    }

    // Lets a click through at most once per second, unless the aspect is off or the method is exempt.
    public static final void aroundClick$0(DialogHelper$1 dialogHelper$1, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect switched off, every click runs the action directly, with no throttle and
        // no timestamp update.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            chargeAndGoToStore(dialogHelper$1, view, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // A null method counts as not exempt, and the click falls through to the time
                // check.
                boolean z = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + z);
                if (z) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    chargeAndGoToStore(dialogHelper$1, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: the last accepted click was at 10,000 ms. A click at 10,600 ms gives a gap
            // of 600, which is under 1000, so it is dropped and only logged. A click at 11,000 ms
            // gives exactly 1000, so it passes.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                // The timestamp moves only on an accepted click, so dropped clicks do not extend
                // the window.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                chargeAndGoToStore(dialogHelper$1, view, proceedingJoinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            // If anything in the try block throws, the error is printed and logged, and the action
            // is run from here.
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            chargeAndGoToStore(dialogHelper$1, view, proceedingJoinPoint);
        }
    }

    public static final void chargeAndGoToStore(DialogHelper$1 dialogHelper$1, View view, JoinPoint joinPoint) {
        // The event is recorded before the dialog closes and before navigation starts.
        Analytics.getInstance().onEvent("chat_gold_not_enough_charge");
        dialogHelper$1.val$dialog.dismiss();
        // Opens the store with the captured activity and flag after the dialog has been dismissed.
        LoginManager.getInstance().toStore(dialogHelper$1.val$context, dialogHelper$1.val$fromChat);
    }

    public static void initClickPoint() {
        Factory factory = new Factory("DialogFactory.java", DialogHelper$1.class);
        // Builds the static part shared by every onClick: a method-execution description of a
        // public void onClick taking one View named v.
        clickPoint$0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$1", "android.view.View", "v", "", "void"), 185);
    }
}
