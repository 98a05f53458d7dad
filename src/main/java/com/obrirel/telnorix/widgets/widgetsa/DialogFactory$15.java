/*
 * Dismisses an AlertDialog on click, gated by the single-click throttle in SingleClickAspect. Each
 * click becomes an AspectJ join point built from a static part filled when the class loads. When
 * the aspect is off, aroundClick runs onClickBody directly. Otherwise it lets the click through or
 * drops it, based on the shared last-click time.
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

public final class DialogFactory$15 implements View.OnClickListener {
    public static JoinPoint.StaticPart onClick$advice$staticPart;
    /**
     * Set by the creator before use; a null here makes onClickBody throw.
     */
    public AlertDialog dialog;


    @Override
    @SingleClick
    public void onClick(View v) {
        // Uses this as both this and target and v as the single argument, matching the signature
        // built in initStaticPart.
        JoinPoint joinPoint = Factory.makeJP(onClick$advice$staticPart, this, this, v);
        DialogFactory$15.aroundClick(this, v, joinPoint, SingleClickAspect.instance(), (ProceedingJoinPoint) joinPoint);
    }


    public static final void onClickBody(DialogFactory$15 target, View v, JoinPoint joinPoint) {
        target.dialog.dismiss();
    }

    // Runs the click body unless it comes within a second of the last click; annotated methods always run.
    public static final void aroundClick(DialogFactory$15 target, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(target, view, proceedingJoinPoint);
        } else {
            // Guards against double execution: once true, an exception caught below does not
            // trigger another call to onClickBody.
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

                // The window is measured from the last accepted click, since a dropped click
                // leaves the stored time unchanged: accepted at 0, dropped at 700, the next click
                // at 1100 still runs.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    onClickBody(target, view, proceedingJoinPoint);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = " + "");
                }
            } catch (Throwable e) {
                // Reached for failures in the signature lookup, the logger or the body; the
                // exception is logged and not rethrown.
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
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
        Factory factory = new Factory("DialogFactory.java", DialogFactory$15.class);
        onClick$advice$staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$15", "android.view.View", "v", "", "void"), 577);
    }
}
