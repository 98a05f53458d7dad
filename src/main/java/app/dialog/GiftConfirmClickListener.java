/*
 * Confirms a gift send from an AlertDialog. On an accepted click it records the analytics event
 * "dialog_confirm_send_gift", calls the confirm callback and then dismisses the dialog. onClick
 * creates a join point from the static descriptor and routes it through onClickAround, which
 * applies the one-second throttle based on SingleClickAspect's last click time. Throttling is
 * skipped when the aspect is disabled or the resolved method carries SingleClick.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.util.log.Logger;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;

public final class GiftConfirmClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Fired once per accepted click. A second tap within 1000 ms does not reach it.
     */
    public final DialogUtils.ConfirmCallback sendGiftListener;
    public final AlertDialog val$dialog;

    static {
        initJoinPoint();
    }

    public GiftConfirmClickListener(DialogUtils.ConfirmCallback confirmCallback, AlertDialog alertDialog) {
        this.sendGiftListener = confirmCallback;
        this.val$dialog = alertDialog;
    }

    // Runs the click body at most once per second, unless throttling is off or the method carries SingleClick.
    public static final void onClickAround(GiftConfirmClickListener giftConfirmClickListener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            onClickBody(giftConfirmClickListener, view, proceedingJoinPoint);
            return;
        }
        // Guards against running the gift confirmation twice when an exception is caught after the
        // body started.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(giftConfirmClickListener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Previous accepted click at 8000 ms and a tap at 8300 ms gives 300 < 1000. That tap
            // produces no event, no callback and no dismissal.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(giftConfirmClickListener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // A failure in the signature checks still lets the confirmation run once, without the
            // time check.
            if (!proceeded) {
                onClickBody(giftConfirmClickListener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("DialogFactory.java", GiftConfirmClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.DialogFactory$42", "android.view.View", "v", "", "void"), 1222);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClickAround(this, view, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    public static final void onClickBody(GiftConfirmClickListener giftConfirmClickListener, View view, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("dialog_confirm_send_gift");
        // The callback runs before the dismissal, so if it throws, the dialog stays open and
        // onClickAround only logs the exception.
        giftConfirmClickListener.sendGiftListener.onConfirm();
        giftConfirmClickListener.val$dialog.dismiss();
    }
}
