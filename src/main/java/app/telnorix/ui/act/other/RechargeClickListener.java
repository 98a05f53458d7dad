/*
 * Click handler that opens the chat gold dialog for a RechargePayActivity, showing the current
 * user's recharged total. It uses the same one-click-per-second guard as the other listeners in
 * this package. onClick builds a join point from the class's static part. aroundRecharge checks it
 * against the last-click time shared through SingleClickAspect, and only performRecharge does the
 * work.
 */
package app.telnorix.ui.act.other;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.dialog.DialogUtils;
import app.user.manager.UserManager;
import app.util.log.Logger;

public class RechargeClickListener implements View.OnClickListener {
    /**
     * Made once in the static initializer; every onClick reuses it when creating its join point.
     */
    public static JoinPoint.StaticPart staticPart;
    public final RechargePayActivity activity;

    public RechargeClickListener(RechargePayActivity activityActivity) {
        this.activity = activityActivity;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        aroundRecharge(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void performRecharge(RechargeClickListener rechargeClickListener, View view, JoinPoint joinPoint) {
        // The total is read when the click is accepted, not when the listener is created, so the
        // dialog shows the current value.
        DialogUtils.showChatGoldDialog(rechargeClickListener.activity, UserManager.getManager().getRechargedTotal());
    }

    // Lets at most one click through per second unless the method is annotated as excepted.
    public static final void aroundRecharge(RechargeClickListener rechargeClickListener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        boolean z;
        // When the aspect is disabled, the dialog opens on every click.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            performRecharge(rechargeClickListener, view, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // The SingleClick annotation marks a method as excepted, and that method is never
                // throttled.
                if (method == null || !method.isAnnotationPresent(SingleClick.class)) {
                    z = false;
                } else {
                    z = true;
                }
                Logger.d("AOP", "the click method is except=" + z);
                if (z) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    performRecharge(rechargeClickListener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Two taps 400 ms apart: the first passes and stamps the time, and the second fails
            // the 1000 ms check and is only logged.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                performRecharge(rechargeClickListener, view, proceedingJoinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // If showing the dialog threw, proceeded is already true, so the dialog is not tried
            // again.
            if (!proceeded) {
                performRecharge(rechargeClickListener, view, proceedingJoinPoint);
            }
        }
    }

    /**
     * Creates the join point static part that aroundRecharge uses for its signature and annotation
     * lookup.
     */
    public static void initStaticPart() {
        Factory factory = new Factory("LiLeRechargeGclidDialog.java", RechargeClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.other.LiLeRechargeGclidDialog$5", "android.view.View", "v", "", "void"), 410);
    }

    static {
        initStaticPart();
    }
}
