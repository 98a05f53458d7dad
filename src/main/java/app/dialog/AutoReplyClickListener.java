/*
 * Handles a tap on a dialog button by logging an analytics event, opening AutoReplyActivity with
 * the stored context and dismissing the stored dialog. onClick wraps the tap in an AspectJ join
 * point and passes it to the advice method, which either runs the body method now or drops the
 * tap. That choice uses a last-click time held in SingleClickAspect, so the same value is shared
 * with every listener that reads and writes it.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.autoreply.ui.AutoReplyActivity;
import app.util.log.Logger;
import app.analytics.Analytics;

public final class AutoReplyClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart ajc$tjp_0;
    public final Context val$context;
    public final AlertDialog val$dialog;

    static {
        // Runs when the class is initialized, before any instance exists, so ajc$tjp_0 is already
        // set when onClick first reads it.
        ajc$preClinit();
    }

    public AutoReplyClickListener(Context context, AlertDialog dialog) {
        val$context = context;
        val$dialog = dialog;
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("DialogFactory.java", AutoReplyClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.DialogFactory$40", "android.view.View", "v", "", "void"), 1186);
    }

    public static final void onClick_aroundBody0(AutoReplyClickListener autoReplyClickListener, View v, JoinPoint thisJoinPoint) {
        Analytics.getInstance().onEvent("dialog_click_goto_auto_reply");
        // The activity is started before the dialog is dismissed. If starting it throws, dismiss
        // is skipped and the dialog stays open, because the advice catches the error and does not
        // run the body again.
        AutoReplyActivity.Companion.startActivity(autoReplyClickListener.val$context);
        autoReplyClickListener.val$dialog.dismiss();
    }

    // Runs the click body at most once per second unless the clicked method carries SingleClick.
    public static final void onClick_aroundBody1$advice(AutoReplyClickListener autoReplyClickListener, View v, JoinPoint thisJoinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint joinPoint) {
        if (!SingleClickAspect.isEnabled(aspectOf)) {
            onClick_aroundBody0(autoReplyClickListener, v, joinPoint);
            return;
        }
        // Set just before each call to the body, so an error thrown by the body itself does not
        // trigger a second run in the catch block.
        boolean proceeded = false;
        try {
            Signature signature = joinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClick_aroundBody0(autoReplyClickListener, v, joinPoint);
                    return;
                }
            }
            // Example: the last accepted click was at 10,000 ms. A tap at 10,600 gives 600 and is
            // dropped; a tap at 11,000 gives 1,000, runs, and becomes the new reference time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClick_aroundBody0(autoReplyClickListener, v, joinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            if (!proceeded) {
                onClick_aroundBody0(autoReplyClickListener, v, joinPoint);
            }
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // This listener is passed as both the executing object and the target, with the clicked
        // view as the only argument.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, makeJP, SingleClickAspect.getInstance(), (ProceedingJoinPoint) makeJP);
    }
}
