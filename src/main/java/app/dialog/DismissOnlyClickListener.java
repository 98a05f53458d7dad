/*
 * Reacts to a click by dismissing an AlertDialog and nothing else, with the dismissal gated by
 * onClickAround. Each onClick builds a join point from the class-level descriptor and hands it to
 * onClickAround, together with the aspect instance from SingleClickAspect.aspectOf. onClickAround
 * has three outcomes: it runs onClickBody at once, or runs it after checking that 1000 ms have
 * passed since the last accepted click and recording the new time, or drops the click with a debug
 * log.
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

import app.util.log.Logger;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;

public final class DismissOnlyClickListener implements View.OnClickListener {
    /**
     * Shared by all instances and built by initJoinPoint when the class is first loaded.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;
    public final AlertDialog val$dialog;

    static {
        initJoinPoint();
    }

    public DismissOnlyClickListener(AlertDialog alertDialog) {
        this.val$dialog = alertDialog;
    }

    // Runs the click body at most once per second, unless throttling is off or the method carries SingleClick.
    public static final void onClickAround(DismissOnlyClickListener dismissOnlyClickListener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            onClickBody(dismissOnlyClickListener, view, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // Looks for SingleClick on the method the signature resolves to. Finding it
                // exempts this click from throttling.
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(dismissOnlyClickListener, view, proceedingJoinPoint);
                    return;
                }
            }
            // With the last accepted click at 0 ms, a click at 1500 ms passes (1500 >= 1000) and
            // becomes the new reference time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(dismissOnlyClickListener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Failures are printed and logged instead of reaching the view's caller.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onClickBody(dismissOnlyClickListener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("DialogFactory.java", DismissOnlyClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.DialogFactory$12", "android.view.View", "v", "", "void"), 496);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClickAround(this, view, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    public static final void onClickBody(DismissOnlyClickListener dismissOnlyClickListener, View view, JoinPoint joinPoint) {
        dismissOnlyClickListener.val$dialog.dismiss();
    }
}
