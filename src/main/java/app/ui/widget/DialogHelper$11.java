/*
 * Handles a click on a dialog button by closing the dialog and starting the TelnorixSignIn
 * activity from the captured Context. onClick turns each click into a join point for
 * aroundClick$0. That method lets the click through when the aspect is off, when the method is
 * exempt, or when at least 1000 ms have passed since the last accepted click, using a time shared
 * through static SingleClickAspect methods. A local proceeded flag makes sure the action runs at
 * most once per click, even when something throws.
 */
package app.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obrirel.telnorix.ui.act.mvpa.signin.TelnorixSignIn;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public final class DialogHelper$11 implements View.OnClickListener {
    /**
     * Prepared once in the static block. Every onClick reads it to build its join point.
     */
    public static JoinPoint.StaticPart clickPoint$0;
    public final Context val$context;
    public final AlertDialog val$dialog;

    static {
        initClickPoint();
    }

    public DialogHelper$11(AlertDialog alertDialog, Context context) {
        this.val$dialog = alertDialog;
        this.val$context = context;
    }

    @Override // android.view.View.OnClickListener
    @SingleClick
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(clickPoint$0, this, this, view);
        aroundClick$0(this, view, makeJP, SingleClickAspect.getInstance(), (ProceedingJoinPoint) makeJP);
    }

    // Lets a click through at most once per second, unless the aspect is off or the method is exempt.
    public static final void aroundClick$0(DialogHelper$11 dialogHelper$11, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Aspect off: no throttle, and the shared click time is left untouched.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            dismissAndSignIn(dialogHelper$11, view, proceedingJoinPoint);
            return;
        }
        // Set just before the action runs. If the action itself throws, the catch block sees true
        // and does not run it a second time.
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
                    dismissAndSignIn(dialogHelper$11, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: with the last accepted click at 20,000 ms, a click at 20,300 ms is dropped
            // (gap 300). A click at 21,200 ms passes (gap 1200) and becomes the new last click.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                dismissAndSignIn(dialogHelper$11, view, proceedingJoinPoint);
                return;
            }
            // A throttled click ends here with only a log line, and the dialog stays open.
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // Runs the action only when the failure happened before the action started, such as
            // while reading the signature.
            if (!proceeded) {
                dismissAndSignIn(dialogHelper$11, view, proceedingJoinPoint);
            }
        }
    }

    public static final void dismissAndSignIn(DialogHelper$11 dialogHelper$11, View view, JoinPoint joinPoint) {
        // The dialog closes before the activity starts, so it is already gone even if
        // startActivity fails.
        dialogHelper$11.val$dialog.dismiss();
        // Builds an explicit intent from the same context that launches it.
        dialogHelper$11.val$context.startActivity(new Intent(dialogHelper$11.val$context, TelnorixSignIn.class));
    }

    public static void initClickPoint() {
        // Builds the method-execution static part for a public void onClick taking one View.
        Factory factory = new Factory("DialogFactory.java", DialogHelper$11.class);
        clickPoint$0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$31", "android.view.View", "v", "", "void"), 1009);
    }
}
