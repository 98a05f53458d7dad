/*
 * Handles a click on a dialog button by logging an analytics event, opening the auto-reply screen
 * through TelnorixAutoReply's companion and then closing the dialog. onClick packs the click into
 * a join point for aroundClick$0. That method applies the shared one-second throttle kept through
 * static SingleClickAspect methods, with an exemption for annotated methods. A proceeded flag
 * keeps the action from running twice for one click when something throws.
 */
package app.ui.widget;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obrirel.telnorix.ui.act.mvp.me.reply.TelnorixAutoReply;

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

public final class DialogHelper$12 implements View.OnClickListener {
    /**
     * Static part set by initClickPoint when the class loads. onClick uses it for every click.
     */
    public static JoinPoint.StaticPart clickPoint$0;
    /**
     * Context used to start the auto-reply screen.
     */
    public final Context val$context;
    public final AlertDialog val$dialog;

    static {
        initClickPoint();
    }

    public DialogHelper$12(Context context, AlertDialog alertDialog) {
        this.val$context = context;
        this.val$dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    @SingleClick
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(clickPoint$0, this, this, view);
        aroundClick$0(this, view, makeJP, SingleClickAspect.getInstance(), (ProceedingJoinPoint) makeJP);
    }

    // Lets a click through at most once per second, unless the aspect is off or the method is exempt.
    public static final void aroundClick$0(DialogHelper$12 dialogHelper$12, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A disabled aspect runs the action on every click.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            gotoAutoReply(dialogHelper$12, view, proceedingJoinPoint);
            return;
        }
        // Set right before the action. Once true, an exception thrown from the action is only
        // logged and never triggers a second run.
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
                    gotoAutoReply(dialogHelper$12, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: with the last accepted click at 5,000 ms, a click at 5,400 ms (gap 400) is
            // dropped. A click at 6,000 ms (gap 1000) passes.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                // Only accepted clicks refresh the shared time, and that refresh also throttles
                // the other dialog listeners.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                gotoAutoReply(dialogHelper$12, view, proceedingJoinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // The action runs here only if the failure came before the action was attempted.
            if (!proceeded) {
                gotoAutoReply(dialogHelper$12, view, proceedingJoinPoint);
            }
        }
    }

    public static final void gotoAutoReply(DialogHelper$12 dialogHelper$12, View view, JoinPoint joinPoint) {
        // The event is sent first, so it is counted even if opening the screen fails.
        Analytics.getInstance().onEvent("dialog_click_goto_auto_reply");
        TelnorixAutoReply.Companion.startActivity(dialogHelper$12.val$context);
        // Dismissed after the new screen is requested. If starting it throws, the dialog stays
        // open.
        dialogHelper$12.val$dialog.dismiss();
    }

    public static void initClickPoint() {
        Factory factory = new Factory("DialogFactory.java", DialogHelper$12.class);
        // Builds the static part describing this public void onClick taking one View.
        clickPoint$0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$40", "android.view.View", "v", "", "void"), 1205);
    }
}
