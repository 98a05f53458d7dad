/*
 * Handles a dialog's cancel button: each click must pass a one-second throttle before a cancel
 * event is logged and the dialog dismissed. onClick wraps the view in a join point and calls the
 * advice method, which alone decides whether cancelAutoReply runs. The last-click time sits behind
 * static SingleClickAspect methods, so it is shared with every listener that calls them.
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

public final class CancelAutoReplyListener implements View.OnClickListener {
    /**
     * Built once by the static initializer and reused as the static part of every join point
     * onClick creates.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;
    public final AlertDialog dialog;

    static {
        ajc$preClinit();
    }

    public CancelAutoReplyListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    // Lets a click through at most once a second, unless the click method carries the exception annotation
    public static final void onClick_aroundBody1$advice(CancelAutoReplyListener listener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is disabled the action runs at once and the shared last-click time is
        // not touched.
        if (!SingleClickAspect.isEnabled(aspect)) {
            cancelAutoReply(listener, view, proceedingJoinPoint);
            return;
        }
        // Set just before the action starts, so the catch block cannot run it a second time.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean excepted;
                // A method carrying the annotation bypasses the throttle and leaves the last-click
                // time unchanged.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    excepted = true;
                } else {
                    excepted = false;
                }
                Logger.d("AOP", "the click method is except=" + excepted);
                if (excepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    cancelAutoReply(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: last click at 5000 ms and this one at 5600 ms gives 600, so the click is
            // dropped; at 6000 ms the gap is 1000 and it passes.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                cancelAutoReply(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // A failure before the action started still lets the click through; an exception
            // thrown by the action itself is logged and swallowed.
            if (!proceeded) {
                cancelAutoReply(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("DialogFactory.java", CancelAutoReplyListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$41",
                "android.view.View", "v", "", "void"), 1213);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void cancelAutoReply(CancelAutoReplyListener listener, View v, JoinPoint point) {
        Analytics.getInstance().onEvent("dialog_goto_auto_reply_cancel");
        listener.dialog.dismiss();
    }
}
