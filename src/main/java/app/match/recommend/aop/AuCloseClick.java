/*
 * Closes the user recommend dialog when its close button is pressed, reporting result code 100 to
 * whatever opened it. This differs from the 101 that the permission handlers set on a grant.
 * onClick wraps the press in an AspectJ join point built from the static part prepared at class
 * load, and aroundClick applies the shared one-second throttle before doClick.
 */
package app.match.recommend.aop;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.main.home.recommend.TelnorixAuRecommendDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;
import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;

/**
 * Close button listener for a TelnorixAuRecommendDialog.
 */
public class AuCloseClick implements View.OnClickListener {

    /**
     * Static part for the close button's onClick, set by the static initializer. Every join point
     * built here reuses it.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    public final TelnorixAuRecommendDialog dialog;

    public AuCloseClick(TelnorixAuRecommendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The listener serves as both the this and the target, and the view is the only argument.
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundClick(this, view, point, SingleClickAspect.getInstance(),
                (ProceedingJoinPoint) point);
    }

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("TelnorixAuRecommendDialog.java", AuCloseClick.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.home.recommend.TelnorixAuRecommendDialog$2", "android.view.View", "v", "", "void"), 73);
    }

    public static final void doClick(AuCloseClick click, View view, JoinPoint point) {
        Analytics.getInstance().onEvent("match_user_recommend_dialog_close");
        // The result is set before finish so the code is in place when the dialog ends.
        click.dialog.setResult(100);
        click.dialog.finish();
    }

    // Lets the click through at most once per second unless the handler carries the SingleClick annotation
    public static final void aroundClick(AuCloseClick click, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, the dialog closes immediately and unthrottled, and a throw
        // from doClick is not caught here.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            doClick(click, view, proceedingJoinPoint);
            return;
        }

        boolean proceeded = false;
        try {
            // 获取方法签名
            Signature signature = proceedingJoinPoint.getSignature();
            // Only a MethodSignature is checked for the SingleClick annotation. Any other kind
            // falls through to the time test.
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // 获取方法上是否有这个注解
                boolean isNeedCheck = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isNeedCheck);
                if (isNeedCheck) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    doClick(click, view, proceedingJoinPoint);
                    return;
                }
            }

            // Example: a close tapped 400 ms after any accepted click that went through this
            // shared throttle is ignored. The dialog stays open until a press comes at least 1000
            // ms later.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                doClick(click, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            // A Throwable here still closes the dialog, but only if it came before doClick
            // started. If doClick itself threw, it does not run a second time.
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            if (!proceeded) {
                doClick(click, view, proceedingJoinPoint);
            }
        }
    }

}
