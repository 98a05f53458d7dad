/*
 * Handles the premium service entry on the fragment: a VIP user opens a text chat with the account
 * described by the CustomIdResponse given at construction, and anyone else gets a not-premium
 * dialog. Clicks pass through aroundClick, which throttles them to one per second using the
 * last-click stamp kept through SingleClickAspect. In its catch block, a failure raised after the
 * click has started is rethrown out of onClick, while an earlier one runs the click as a fallback.
 */
package app.me.listener;

import android.view.View;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.dialog.DialogUtils;
import app.util.log.Logger;

import com.obrirel.telnorix.login.LoginManager;
import com.obrirel.telnorix.model.response.CustomIdResponse;
import com.obrirel.telnorix.ui.act.mvp.me.MeFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class PremiumServiceClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickJoinPoint;
    public final MeFragment fragment;
    /**
     * Captured when the listener is made; its uid, name and head are read only when a VIP click
     * runs.
     */
    public final CustomIdResponse response;

    public PremiumServiceClickListener(MeFragment fragment, CustomIdResponse r) {
        this.fragment = fragment;
        this.response = r;
    }

    // Lets the click through at most once per second; methods annotated with SingleClick are never throttled.
    public static final void aroundClick(PremiumServiceClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            handleClick(listener, v, proceedingJoinPoint);
            return;
        }
        // Marks that handleClick has begun; the catch block uses it to choose between rethrowing
        // and running the click once.
        boolean handled = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    handled = true;
                    handleClick(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            long currentClickTimeMillis = System.currentTimeMillis();
            long lastClickTimeMillis = SingleClickAspect.getLastClickTime();
            // Example: stamp 20,000 and click at 20,400 gives 400, so the click is dropped and
            // only logged; at 21,200 it gives 1,200 and passes.
            long tval = currentClickTimeMillis - lastClickTimeMillis;
            if (tval >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                handled = true;
                handleClick(listener, v, proceedingJoinPoint);
                return;
            }

            Logger.d("AOP", "throttle the click event, view id = " + "");
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // A throwable from handleClick itself propagates to the caller of onClick; one from
            // the signature or time checks instead runs the click once.
            if (handled) {
                throw e;
            }
            handleClick(listener, v, proceedingJoinPoint);
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("MeFragment.java", PremiumServiceClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.MeFragment$24", "android.view.View", "v", "", "void"), 607);
    }

    static {
        // Prepares the static join point at class load, before any click can need it.
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void handleClick(PremiumServiceClickListener listener, View v, JoinPoint joinPoint) {
        // Logged on every click that reaches here, whether or not the user is VIP or an activity
        // exists.
        Analytics.getInstance().onEvent("nav_premium_service_click");
        // VIP status is read from the fragment at click time, not at construction.
        if (MeFragment.getIsVip(listener.fragment)) {
            LoginManager.getInstance().textChat(listener.fragment.getContext(), true, listener.response.uid, listener.response.name, listener.response.head, 2);
        } else if (listener.fragment.getActivity() != null) {
            // Without an attached activity no dialog can be shown, so a non-VIP click then only
            // logs the event.
            DialogUtils.showNotPremiumDialog(listener.fragment.getActivity(), 2131755518, 2131755212);
        }
    }
}
