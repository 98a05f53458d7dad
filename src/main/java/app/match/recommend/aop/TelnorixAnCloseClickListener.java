/*
 * Logs a close analytics event and finishes the dialog when a throttled click gets through.
 * onClick turns each click into a join point built from the static onClickJoinPoint and passes it,
 * with the SingleClickAspect singleton, to onClickAdvice; that method alone decides whether
 * onClickBody runs, using a last-click time held by SingleClickAspect rather than by this class.
 */
package app.match.recommend.aop;

import android.view.View;

import app.util.log.Logger;
import app.analytics.Analytics;
import app.aspect.ExceptClick;
import app.aspect.SingleClickAspect;

import com.obrirel.telnorix.ui.act.mvp.main.home.recommend.TelnorixAnRecommendDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * Close-button listener for TelnorixAnRecommendDialog, allowing one accepted click per second.
 */
public class TelnorixAnCloseClickListener implements View.OnClickListener {

    /**
     * Built by initJoinPoints in the static initializer, before any instance can receive a click.
     */
    public static JoinPoint.StaticPart onClickJoinPoint;

    public final TelnorixAnRecommendDialog dialog;

    static {
        initJoinPoints();
    }

    public TelnorixAnCloseClickListener(TelnorixAnRecommendDialog dialog) {
        this.dialog = dialog;
    }

    // Click throttle: runs the click body unless the last accepted click was less than a second ago;
    // methods marked with ExceptClick are never throttled.
    public static final void onClickAdvice(TelnorixAnCloseClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The disabled path skips both the exemption check and the time check and runs the body
        // without catching its exceptions.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            // The ExceptClick check only runs for a MethodSignature; other signature kinds go
            // straight to the time check.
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
            // Only accepted clicks move the timestamp, so taps 200, 600 and 900 ms after an
            // accepted click are all dropped, while one at 1000 ms passes.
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
            // Reached when the failure happened before the body started, for example while reading
            // the signature; the click is then let through rather than lost.
            if (!proceeded) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("TelnorixAnRecommendDialog.java", TelnorixAnCloseClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.obrirel.telnorix.ui.act.mvp.main.home.recommend.TelnorixAnRecommendDialog$2", "android.view.View",
                "v", "", "void"), 70);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(TelnorixAnCloseClickListener listener, View view, JoinPoint joinPoint) {
        // The event is logged before finish, and no result code is set before finishing.
        Analytics.getInstance().onEvent("match_host_recommend_dialog_close");
        listener.dialog.finish();
    }
}
