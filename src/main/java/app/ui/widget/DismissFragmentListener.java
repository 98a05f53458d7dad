/*
 * Dismisses a DialogFragment on click once the click passes a throttle keyed on a last-click time
 * kept behind static SingleClickAspect methods. onClick makes a join point from the static part
 * and the clicked view and hands it, with the aspect instance, to the advice method; within this
 * class that method is the only caller of dismissFragment.
 */
package app.ui.widget;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public final class DismissFragmentListener implements View.OnClickListener {
    /**
     * Static part created once in ajc$preClinit and shared by the join points of every instance.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;
    public final DialogFragment dialogFragment;

    static {
        ajc$preClinit();
    }

    public DismissFragmentListener(DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    // Lets a click through at most once a second, unless the click method carries the exception annotation
    public static final void onClick_aroundBody1$advice(DismissFragmentListener listener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Disabled aspect: dismiss straight away, with no time check and no time update.
        if (!SingleClickAspect.isEnabled(aspect)) {
            dismissFragment(listener, view, proceedingJoinPoint);
            return;
        }
        // Lets the catch block tell whether dismissal already began.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean excepted;
                // An annotated click method skips the time check and does not reset the shared
                // time.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    excepted = true;
                } else {
                    excepted = false;
                }
                Logger.d("AOP", "the click method is except=" + excepted);
                if (excepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    dismissFragment(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: previous accepted click at 7000 ms; a click at 7500 ms is dropped with only
            // a log line, while one at 8000 ms dismisses and stores the new time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                dismissFragment(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // Any Throwable before dismissal, even from logging, still ends in a dismiss; one
            // raised by dismiss is swallowed after logging.
            if (!proceeded) {
                dismissFragment(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("DialogFactory.java", DismissFragmentListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$59",
                "android.view.View", "v", "", "void"), 1749);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void dismissFragment(DismissFragmentListener listener, View v, JoinPoint point) {
        // The view and join point arguments are not used.
        listener.dialogFragment.dismiss();
    }
}
