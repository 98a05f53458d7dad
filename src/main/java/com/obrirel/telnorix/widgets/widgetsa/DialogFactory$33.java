/*
 * Starts TelnorixBindPhone from a dialog on click, with the click filtered by the shared
 * one-second throttle in SingleClickAspect. onClick wraps the call in an AspectJ join point built
 * from the static part the class initializer prepares, and aroundClick decides whether onClickBody
 * runs. The stored last-click time is shared with the other dialog listeners, so an accepted click
 * on any of them blocks this one for a second.
 */
package com.obrirel.telnorix.widgets.widgetsa;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obrirel.telnorix.ui.act.mvp.me.other.other.bind.TelnorixBindPhone;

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

public final class DialogFactory$33 implements View.OnClickListener {
    public static JoinPoint.StaticPart onClick$advice$staticPart;
    public Context context;
    public AlertDialog dialog;

    @Override
    @SingleClick
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClick$advice$staticPart, this, this, v);
        // Passes the singleton aspect, so its enabled flag and the static click time control the
        // outcome.
        DialogFactory$33.aroundClick(this, v, joinPoint, SingleClickAspect.instance(), (ProceedingJoinPoint) joinPoint);
    }


    /**
     * Logs the event and opens the bind-phone screen before dismissing the dialog. context and
     * dialog must both be set, and true is passed straight to TelnorixBindPhone.start.
     */
    public static final void onClickBody(DialogFactory$33 target, View v, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("dialog_click_goto_bind_phone");
        TelnorixBindPhone.start(target.context, true);
        // If the start call throws, this line is skipped and the dialog stays open; with the
        // aspect enabled, the exception is then logged.
        target.dialog.dismiss();
    }

    // Runs the click body unless it comes within a second of the last click; annotated methods always run.
    public static final void aroundClick(DialogFactory$33 target, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(target, view, proceedingJoinPoint);
        } else {
            // Set before onClickBody so that a throw from analytics or the start call is not
            // followed by a second attempt in the catch block.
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

                // Example: an accepted click at 1500 ms blocks clicks until 2500 ms; a tap at 2499
                // is dropped, and one at 2500 runs the body.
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
        Factory factory = new Factory("DialogFactory.java", DialogFactory$33.class);
        // Describes onClick(View) on this class; makeJP in onClick reads the result on every
        // click.
        onClick$advice$staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$33", "android.view.View", "v", "", "void"), 1039);
    }
}
