/*
 * Closes MatchUserRecommendDialog with result code 102 when its close view is clicked, provided
 * the click passes the one-second throttle. The static initializer builds onClickJoinPoint;
 * onClick wraps the view in a join point and hands it to onClickAdvice, which either calls
 * onClickBody or drops the click.
 */
package app.match.recommend.aop;

import android.view.View;

import app.util.log.Logger;
import app.aspect.ExceptClick;
import app.aspect.SingleClickAspect;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class LiLeAuCloseClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart onClickJoinPoint;

    /**
     * The dialog this listener closes; onClickBody reaches it through the listener argument
     * because the body method is static.
     */
    public final MatchUserRecommendDialog dialog;

    static {
        initJoinPoints();
    }

    public LiLeAuCloseClickListener(MatchUserRecommendDialog dialog) {
        this.dialog = dialog;
    }

    // Click throttle: runs the click body unless the last accepted click was less than a second ago;
    // methods marked with ExceptClick are never throttled.
    public static final void onClickAdvice(LiLeAuCloseClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            return;
        }
        // Set just before the body is called, so the catch block runs the body only if the failure
        // came first; an exception thrown by the body itself is logged and swallowed, not retried.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept;
                // A null method counts as not exempt, so the click falls through to the time
                // check.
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
            // The clock is read twice, so the stored time can be slightly later than the one
            // compared; a click exactly 1000 ms after the last accepted one still passes.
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
        Factory factory = new Factory("LiLeAuRecommendDialog.java", LiLeAuCloseClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.obrirel.telnorix.ui.act.mvp.main.home.recommend.LiLeAuRecommendDialog$1", "android.view.View",
                "v", "", "void"), 61);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(LiLeAuCloseClickListener listener, View view, JoinPoint joinPoint) {
        // The result code is set before finish so the caller receiving the result sees 102.
        listener.dialog.setResult(102);
        listener.dialog.finish();
    }
}
