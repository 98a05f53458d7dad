/*
 * Sends a call request from the match user recommend dialog when its call button is pressed,
 * provided the dialog holds a non-empty aid. onClick wraps the press in an AspectJ join point
 * built from the static part prepared at class load. aroundClick then applies the one-second
 * throttle shared through SingleClickAspect before doClick. Unlike the close listener, doClick
 * leaves the dialog open.
 */
package app.match.recommend.aop;

import android.text.TextUtils;
import android.view.View;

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

public class MatchUserCallClick implements View.OnClickListener {

    /**
     * Set by the static initializer. It describes an onClick that takes a View named "v" and
     * returns void.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    public final MatchUserRecommendDialog dialog;

    public MatchUserCallClick(MatchUserRecommendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundClick(this, view, point, SingleClickAspect.getInstance(),
                (ProceedingJoinPoint) point);
    }

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("LiLeAuRecommendDialog.java", MatchUserCallClick.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.home.recommend.LiLeAuRecommendDialog$3", "android.view.View", "v", "", "void"), 82);
    }

    public static final void doClick(MatchUserCallClick click, View view, JoinPoint point) {
        // TextUtils.isEmpty is true for both a null and a zero-length aid, so neither sends
        // anything. The press still counts toward the throttle, because the last-click time is
        // stored before doClick runs.
        if (TextUtils.isEmpty(MatchUserRecommendDialog.getAid(click.dialog))) return;
        Analytics.getInstance().onEvent("match_user_recommend_dialog_call_click");
        // The aid is read from the dialog again here rather than reused, and an empty string is
        // passed as the last argument.
        MatchUserRecommendDialog.sendRecommendRequest(click.dialog, MatchUserRecommendDialog.getAid(click.dialog), MatchUserRecommendDialog.getCallType(click.dialog), "");
    }

    // Lets the click through at most once per second unless the handler carries the SingleClick annotation
    public static final void aroundClick(MatchUserCallClick click, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect off, every press goes straight to doClick with no throttle and no catch.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            doClick(click, view, proceedingJoinPoint);
            return;
        }

        // Marks that doClick has begun, so the catch does not call it again.
        boolean clicked = false;
        try {
            // 获取方法签名
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // 获取方法上是否有这个注解
                boolean isNeedCheck = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isNeedCheck);
                if (isNeedCheck) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    clicked = true;
                    doClick(click, view, proceedingJoinPoint);
                    return;
                }
            }

            // Example: with an older stored time and presses at 20,000, 20,300 and 21,200 ms, the
            // first runs and stores about 20,000. The second gives 300 and is dropped. The third
            // gives 1,200 and runs.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                clicked = true;
                doClick(click, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            // A Throwable raised before doClick starts makes doClick run here; one raised by
            // doClick itself is only logged, so the handler runs at most once.
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            if (!clicked) doClick(click, view, proceedingJoinPoint);
        }
    }

}
