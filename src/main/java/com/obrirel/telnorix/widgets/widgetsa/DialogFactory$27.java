/*
 * Dismisses an AlertDialog when clicked, with duplicate clicks filtered through SingleClickAspect.
 * Control goes from onClick, which wraps the call in an AspectJ join point, to aroundClick, which
 * reads the aspect's enabled flag and the shared last-click time, and then to onClickBody. The
 * join point's static part is a static field filled by the class initializer, so it exists before
 * any instance is clicked.
 */
package com.obrirel.telnorix.widgets.widgetsa;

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
import app.util.log.Logger;

public final class DialogFactory$27 implements View.OnClickListener {
    public static JoinPoint.StaticPart onClick$advice$staticPart;
    /**
     * Assigned by the code that creates this listener; onClickBody has no null check.
     */
    public AlertDialog dialog;

    @Override
    @SingleClick
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClick$advice$staticPart, this, this, v);
        DialogFactory$27.aroundClick(this, v, joinPoint, SingleClickAspect.instance(), (ProceedingJoinPoint) joinPoint);
    }


    public static final void onClickBody(DialogFactory$27 target, View v, JoinPoint joinPoint) {
        target.dialog.dismiss();
    }

    // Runs the click body unless it comes within a second of the last click; annotated methods always run.
    public static final void aroundClick(DialogFactory$27 target, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A disabled aspect bypasses every check, and any exception from the body reaches the
        // caller.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(target, view, proceedingJoinPoint);
        } else {
            // Tracks whether onClickBody was entered, which decides in the catch block whether the
            // body still needs to run.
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

                // Dropped clicks do not refresh the stored time: after an accepted click at 2000
                // ms, clicks at 2500 and 2900 are dropped, and one at 3000 runs.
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
                // Runs the body only if the failure happened before it started, such as during the
                // signature lookup.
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
        Factory factory = new Factory("DialogFactory.java", DialogFactory$27.class);
        onClick$advice$staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$27", "android.view.View", "v", "", "void"), 877);
    }
}
