/*
 * Starts a permission request for a call to the dialog's user after the click passes
 * onClickAdvice's throttle and exemption checks. The static initializer builds onClickJoinPoint,
 * onClick wraps each click around it, and onClickBody reads the aid and call type through
 * TelnorixAuRecommendDialog's static accessors before handing them to startPermissionRequest.
 */
package app.match.recommend.aop;

import android.text.TextUtils;
import android.view.View;

import app.util.log.Logger;
import app.analytics.Analytics;
import app.aspect.ExceptClick;
import app.aspect.SingleClickAspect;

import com.obrirel.telnorix.ui.act.mvp.main.home.recommend.TelnorixAuRecommendDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * Call-button listener for TelnorixAuRecommendDialog. Clicks are throttled to one accepted click
 * per second before a call is requested.
 */
public class TelnorixAuCallClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart onClickJoinPoint;

    /**
     * Source of the aid and call type, which onClickBody reads at click time rather than at
     * construction.
     */
    public final TelnorixAuRecommendDialog dialog;

    static {
        initJoinPoints();
    }

    public TelnorixAuCallClickListener(TelnorixAuRecommendDialog dialog) {
        this.dialog = dialog;
    }

    // Click throttle: runs the click body unless the last accepted click was less than a second ago;
    // methods marked with ExceptClick are never throttled.
    public static final void onClickAdvice(TelnorixAuCallClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            return;
        }
        // Guards the catch block: once the body has started, a failure inside it is only logged,
        // so one click never issues the permission request twice.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept;
                if (method != null && method.isAnnotationPresent(ExceptClick.class)) {
                    isExcept = true;
                } else {
                    isExcept = false;
                }
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: a call tap 700 ms after the last accepted click is dropped with only a log
            // line; one 1200 ms after it is accepted and restamps the time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("TelnorixAuRecommendDialog.java", TelnorixAuCallClickListener.class);
        // Describes a public void onClick(View v) execution; the advice reads its MethodSignature
        // to look for ExceptClick.
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.obrirel.telnorix.ui.act.mvp.main.home.recommend.TelnorixAuRecommendDialog$3", "android.view.View",
                "v", "", "void"), 82);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        // aspectOf supplies the aspect instance that onClickAdvice asks isEnabled about.
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(TelnorixAuCallClickListener listener, View view, JoinPoint joinPoint) {
        // TextUtils.isEmpty treats null and "" alike, so a missing aid turns an accepted click
        // into a no-op, though the click still counted against the one-second window.
        if (!TextUtils.isEmpty(TelnorixAuRecommendDialog.getAid(listener.dialog))) {
            // Analytics is logged before the permission request, so the event is recorded even if
            // the request fails.
            Analytics.getInstance().onEvent("match_user_recommend_dialog_call_click");
            TelnorixAuRecommendDialog dialog = listener.dialog;
            TelnorixAuRecommendDialog.startPermissionRequest(dialog, TelnorixAuRecommendDialog.getAid(dialog),
                    TelnorixAuRecommendDialog.getCallType(listener.dialog), "");
        }
    }
}
