/*
 * Logs an analytics event, launches BindPhoneActivity with the held context and true, and
 * dismisses the dialog, in that order, when a click clears a one-second single-click throttle.
 * onClick builds a join point for each click from the static part set at class load and hands it
 * to onClickAroundAdvice, which runs onClickBody or drops the click. The last accepted click time
 * is kept through static SingleClickAspect calls and is shared with other listeners that use them.
 */
package com.obrirel.telnorix.widgets;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.bindphone.mvp.BindPhoneActivity;
import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public final class DialogFactory$33 implements android.view.View.OnClickListener {
    public static JoinPoint.StaticPart joinPointStaticPart;
    public Context val$context;
    public AlertDialog val$dialog;

    static {
        // Runs once at class load, so joinPointStaticPart exists before any onClick builds a join
        // point.
        initJoinPoints();
    }

    // Lets the click through unless the last one passed less than a second ago;
    // methods marked with @SingleClick are never throttled.
    public static final void onClickAroundAdvice(DialogFactory$33 self, View view, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(self, view, proceedingPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean excepted;
                // onClick carries @SingleClick, so when getMethod resolves it, the throttle is
                // skipped for this listener.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    excepted = true;
                } else {
                    excepted = false;
                }
                Logger.d("AOP", "the click method is except=" + excepted);
                if (excepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(self, view, proceedingPoint);
                    return;
                }
            }
            // Example: stored 8,000 ms and now 8,700 gives 700, under 1000, so the click is
            // dropped; at 9,000 the gap of 1000 passes and 9,000 is stored.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(self, view, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // Only a failure that comes before the body has started leads to running it here.
            if (!proceeded) {
                onClickBody(self, view, proceedingPoint);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory;
        joinPointStaticPart = (factory = new Factory("DialogFactory.java", DialogFactory$33.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.DialogFactory$33",
                "android.view.View", "v", "", "void"), 1020);
    }

    @SingleClick
    @Override
    public void onClick(android.view.View view) {
        JoinPoint point = Factory.makeJP(joinPointStaticPart, this, this, view);
        onClickAroundAdvice(this, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void onClickBody(DialogFactory$33 self, View view, JoinPoint point) {
        Analytics.getInstance().onEvent("dialog_click_goto_bind_phone");
        // The activity is started before the dialog is dismissed, so both the held context and the
        // dialog must be non-null.
        BindPhoneActivity.launch(self.val$context, true);
        self.val$dialog.dismiss();
    }
}
