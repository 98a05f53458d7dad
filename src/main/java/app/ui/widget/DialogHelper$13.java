/*
 * Handles the confirm button of a send-gift dialog by logging an analytics event, calling the
 * ConfirmListener and then closing the dialog. onClick builds a join point from the static part
 * set up when the class loads and passes it to aroundClick$0. That method lets the click through
 * unless it falls within 1000 ms of the last accepted click, which is tracked through static
 * SingleClickAspect methods. A proceeded flag stops the confirm action from running twice when the
 * action itself throws.
 */
package app.ui.widget;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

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

public final class DialogHelper$13 implements View.OnClickListener {
    /**
     * Filled by initClickPoint in the static block before any click can be handled.
     */
    public static JoinPoint.StaticPart clickPoint$0;
    /**
     * Must not be null, because onConfirm is called without a check.
     */
    public final DialogHelper.ConfirmListener val$confirmListener;
    public final AlertDialog val$dialog;

    static {
        initClickPoint();
    }

    public DialogHelper$13(DialogHelper.ConfirmListener confirmListener, AlertDialog alertDialog) {
        this.val$confirmListener = confirmListener;
        this.val$dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    @SingleClick
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(clickPoint$0, this, this, view);
        aroundClick$0(this, view, makeJP, SingleClickAspect.getInstance(), (ProceedingJoinPoint) makeJP);
    }

    // Lets a click through at most once per second, unless the aspect is off or the method is exempt.
    public static final void aroundClick$0(DialogHelper$13 dialogHelper$13, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect off, each click confirms immediately.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            confirmSendGift(dialogHelper$13, view, proceedingJoinPoint);
            return;
        }
        // Marks that the confirm action has started. A throw after this point is logged only, so a
        // gift is not confirmed twice for one click.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean z = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + z);
                if (z) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    confirmSendGift(dialogHelper$13, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: two taps 700 ms apart confirm once, and the second tap is dropped. Taps
            // 1000 ms or more apart each confirm.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                confirmSendGift(dialogHelper$13, view, proceedingJoinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // Confirms from here only when the error came from the checks, not from the action.
            if (!proceeded) {
                confirmSendGift(dialogHelper$13, view, proceedingJoinPoint);
            }
        }
    }

    public static final void confirmSendGift(DialogHelper$13 dialogHelper$13, View view, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("dialog_confirm_send_gift");
        // A null listener or an exception here is caught in aroundClick$0 and not retried, because
        // proceeded is already true.
        dialogHelper$13.val$confirmListener.onConfirm();
        // Dismissed only after onConfirm returns. If onConfirm throws, the dialog stays open.
        dialogHelper$13.val$dialog.dismiss();
    }

    public static void initClickPoint() {
        Factory factory = new Factory("DialogFactory.java", DialogHelper$13.class);
        // Builds the static part for a public void onClick taking one View.
        clickPoint$0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$42", "android.view.View", "v", "", "void"), 1241);
    }
}
