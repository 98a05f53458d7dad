/*
 * Handles the go button of a record-video tip dialog by closing the dialog, logging an analytics
 * event and calling the VideoTipListener if there is one. onClick wraps the click into a join
 * point and passes it to aroundClick$0. That method runs the action when the aspect is off, when
 * the method is exempt, or when at least 1000 ms have passed since the last accepted click, using
 * a time shared through static SingleClickAspect methods. A proceeded flag keeps the action to a
 * single run per click when an exception occurs.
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

public final class DialogHelper$14 implements View.OnClickListener {
    /**
     * Initialised once by the static block. onClick relies on it for every join point.
     */
    public static JoinPoint.StaticPart clickPoint$0;
    public final AlertDialog val$dialog;
    /**
     * May be null. The dialog still closes and the event is still logged.
     */
    public final DialogHelper.VideoTipListener val$videoTipListener;

    static {
        initClickPoint();
    }

    public DialogHelper$14(AlertDialog alertDialog, DialogHelper.VideoTipListener videoTipListener) {
        this.val$dialog = alertDialog;
        this.val$videoTipListener = videoTipListener;
    }

    @Override // android.view.View.OnClickListener
    @SingleClick
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(clickPoint$0, this, this, view);
        aroundClick$0(this, view, makeJP, SingleClickAspect.getInstance(), (ProceedingJoinPoint) makeJP);
    }

    // Lets a click through at most once per second, unless the aspect is off or the method is exempt.
    public static final void aroundClick$0(DialogHelper$14 dialogHelper$14, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Aspect off: the action runs every time, without updating the shared click time.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            showRecordVideoTip(dialogHelper$14, view, proceedingJoinPoint);
            return;
        }
        // Set just before the action runs. The catch block uses it to avoid running the action
        // again after the action has failed.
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
                    showRecordVideoTip(dialogHelper$14, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: with the last accepted click at 3,000 ms, a click at 3,900 ms (gap 900) is
            // dropped. A click at 4,000 ms (gap 1000) passes.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                showRecordVideoTip(dialogHelper$14, view, proceedingJoinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // Runs the action only if the exception came before the action started.
            if (!proceeded) {
                showRecordVideoTip(dialogHelper$14, view, proceedingJoinPoint);
            }
        }
    }

    public static final void showRecordVideoTip(DialogHelper$14 dialogHelper$14, View view, JoinPoint joinPoint) {
        // The dialog closes first, so it is gone before the listener starts recording.
        dialogHelper$14.val$dialog.dismiss();
        Analytics.getInstance().onEvent("dialog_show_record_video_tip_go");
        // Guarded, unlike the confirm listener, so a missing listener just closes the dialog.
        if (dialogHelper$14.val$videoTipListener != null) {
            dialogHelper$14.val$videoTipListener.onRecordVideo();
        }
    }

    public static void initClickPoint() {
        Factory factory = new Factory("DialogFactory.java", DialogHelper$14.class);
        // Builds the static part for a public void onClick taking one View.
        clickPoint$0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$47", "android.view.View", "v", "", "void"), 1347);
    }
}
