/*
 * Dismisses the dialog, stops a WaveView and then forwards the click to an optional listener, with
 * the click first passing a one-second throttle. onClick wraps each call in an AspectJ join point
 * made from a static part filled at class load. aroundClick then uses SingleClickAspect's enabled
 * flag and shared last-click time to decide whether onClickBody runs.
 */
package com.obrirel.telnorix.widgets.widgetsa;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obrirel.telnorix.widgets.WaveView;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public final class DialogFactory$4 implements View.OnClickListener {
    public static JoinPoint.StaticPart onClick$advice$staticPart;
    public AlertDialog dialog;
    /**
     * Required: stop is called on it without a null check on every accepted click.
     */
    public WaveView waveView;
    /**
     * Optional; a null listener means the click only closes the dialog and stops the view.
     */
    public View.OnClickListener listener;

    @Override
    @SingleClick
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClick$advice$staticPart, this, this, v);
        DialogFactory$4.aroundClick(this, v, joinPoint, SingleClickAspect.instance(), (ProceedingJoinPoint) joinPoint);
    }


    public static final void onClickBody(DialogFactory$4 target, View v, JoinPoint joinPoint) {
        target.dialog.dismiss();
        // Stopped after dismissal and before the listener runs, so the listener sees the view
        // already stopped.
        target.waveView.stop();
        if (target.listener != null) {
            target.listener.onClick(v);
        }

    }

    // Runs the click body unless it comes within a second of the last click; annotated methods always run.
    public static final void aroundClick(DialogFactory$4 target, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(target, view, proceedingJoinPoint);
        } else {
            // Set before each call to onClickBody so that a throw from the listener is not
            // followed by a second dismiss and stop.
            boolean proceeded = false;
            try {
                Signature signature = proceedingJoinPoint.getSignature();
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature) signature).getMethod();
                    boolean excepted = method != null && method.isAnnotationPresent(SingleClick.class);
                    Logger.d("AOP", "the click method is except=" + excepted);
                    if (excepted) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        proceeded = true;
                        onClickBody(target, view, proceedingJoinPoint);
                        return;
                    }
                }

                // Example: last accepted click at 3000 ms, now 3800: 800 < 1000, so the dialog
                // stays open and the stored time is unchanged.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    onClickBody(target, view, proceedingJoinPoint);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = " + "");
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                // Only failures before the body began, such as in the signature lookup, lead to
                // running it here.
                if (!proceeded) {
                    onClickBody(target, view, proceedingJoinPoint);
                }
            }

        }
    }

    static {
        initStaticPart();
    }

    public static void initStaticPart() {
        Factory factory = new Factory("DialogFactory.java", DialogFactory$4.class);
        onClick$advice$staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$4", "android.view.View", "v", "", "void"), 253);
    }
}
