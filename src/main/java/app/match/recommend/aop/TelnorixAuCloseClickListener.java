/*
 * Sets result code 102 on TelnorixAuRecommendDialog and finishes it once a click is accepted. A
 * static initializer prepares onClickJoinPoint; onClick builds a join point from it and the
 * clicked view and calls onClickAdvice, which runs onClickBody at most once per click and drops
 * clicks that come too soon.
 */
package app.match.recommend.aop;

import android.view.View;

import app.util.log.Logger;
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
 * Close-button listener for TelnorixAuRecommendDialog. Each click passes through the one-second
 * throttle in onClickAdvice before the dialog closes.
 */
public class TelnorixAuCloseClickListener implements View.OnClickListener {

    /**
     * Shared by all instances of this listener, since it describes the method rather than a
     * particular click.
     */
    public static JoinPoint.StaticPart onClickJoinPoint;

    public final TelnorixAuRecommendDialog dialog;

    static {
        initJoinPoints();
    }

    public TelnorixAuCloseClickListener(TelnorixAuRecommendDialog dialog) {
        this.dialog = dialog;
    }

    // Click throttle: runs the click body unless the last accepted click was less than a second ago;
    // methods marked with ExceptClick are never throttled.
    public static final void onClickAdvice(TelnorixAuCloseClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            return;
        }
        // Without this flag, a failure inside the body would send the catch block into running it
        // a second time.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept;
                // An ExceptClick annotation on the resolved method bypasses the time check
                // entirely and does not update the last-click time.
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
            // Worked case: last accepted click at 10000 ms; a tap at 10999 gives 999 and is
            // dropped, a tap at 11000 gives 1000 and closes the dialog.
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
            // Fallback so an unexpected error in the checks still closes the dialog instead of
            // ignoring the tap.
            if (!proceeded) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("TelnorixAuRecommendDialog.java", TelnorixAuCloseClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.obrirel.telnorix.ui.act.mvp.main.home.recommend.TelnorixAuRecommendDialog$1", "android.view.View",
                "v", "", "void"), 61);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(TelnorixAuCloseClickListener listener, View view, JoinPoint joinPoint) {
        // Setting the result before finish is what lets the caller see 102 when the dialog
        // returns.
        listener.dialog.setResult(102);
        listener.dialog.finish();
    }
}
