/*
 * Handles a tap on a message popup. onClick wraps the call in a join point built from the static
 * part set up in the static initializer and hands it to the around-advice method. That method
 * enforces a one-second click throttle shared through SingleClickAspect. An accepted click logs an
 * analytics event, dismisses the popup and starts the chat screen from the current activity, using
 * the sender fields of the wrapped message.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aspect.SingleClickAspect;
import app.aspect.SingleClickExcept;
import app.event.detail.MessageWrapperEvent;
import app.util.log.Logger;

public class PopupMessageClickListener implements View.OnClickListener {

    /**
     * Set by preClinit during class initialisation, before the first onClick can build a join
     * point from it.
     */
    public static JoinPoint.StaticPart onClickStaticPart;
    public final App app;
    public final PopupWindow popup;
    public final MessageWrapperEvent event;

    static {
        preClinit();
    }


    public PopupMessageClickListener(App app, PopupWindow popup, MessageWrapperEvent event) {
        this.app = app;
        this.popup = popup;
        this.event = event;
    }


    // Runs the click body unless it came within one second of the last accepted click.
    public static final void onClickAroundAdvice(PopupMessageClickListener listener, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, v, proceedingJoinPoint);
            return;
        }
        // Guards the fallback in the catch block, so the body runs at most once even when logging
        // or signature lookup throws.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean excepted;
                if (method != null && method.isAnnotationPresent(SingleClickExcept.class)) {
                    excepted = true;
                } else {
                    excepted = false;
                }
                Logger.d("AOP", "the click method is except=" + excepted);
                if (excepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // A click counts only if at least 1000 ms have passed since the last accepted one; for
            // example, with the last accepted click at 5,000 ms, a tap at 5,400 ms is dropped
            // without updating the time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onClickBody(listener, v, proceedingJoinPoint);
            }
        }
    }

    /**
     * Creates the static join-point part for onClick, naming the declaring type, the single View
     * parameter v, the void return and a file name and line number.
     */
    public static void preClinit() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("App.java", PopupMessageClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.core.App$4", "android.view.View", "v", "",
                "void"), 388);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAroundAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(PopupMessageClickListener listener, View v, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("recharge_popup_click_to_msg");
        listener.popup.dismiss();

        Intent intent;

        // Unlike the gift popup, the intent is always started directly and carries only the
        // message's aid, name and head, with no JSON "Data" extra.
        intent = new Intent(App.getCurrentActivity(listener.app), TelnorixChat.class);
        intent.putExtra("aid", listener.event.message.aid);
        intent.putExtra("name", listener.event.message.name);
        intent.putExtra("head", listener.event.message.head);
        App.getCurrentActivity(listener.app).startActivity(intent);
    }

}
