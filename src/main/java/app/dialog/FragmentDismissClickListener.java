/*
 * Dismisses a DialogFragment on click, gated by the same one-second throttle as the other dismiss
 * listeners. onClick wraps the click in an AspectJ join point built from a static part made in the
 * class initializer and passes it to throttleClick. A disabled SingleClickAspect, or @SingleClick
 * on the join point's method, lets the click through at once. Otherwise the click is compared with
 * the static last click time in SingleClickAspect. That time is shared with other listeners using
 * the same accessors, so a recent click on one of them can drop a click on this one.
 */
package app.dialog;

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

/**
 * Fragment关闭点击监听器
 * 带单击防抖功能
 */
public final class FragmentDismissClickListener implements View.OnClickListener {

    /**
     * Created in the static block by initJoinPoints, so it is set before onClick can run.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    public final DialogFragment fragment;

    public FragmentDismissClickListener(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // this serves as both this and target, and the clicked view is the only argument;
        // throttleClick inspects the signature.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        throttleClick(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static void initJoinPoints() {
        // The signature describes a public void onClick(View v) on the named class, tagged with a
        // source file name and this class.
        Factory factory = new Factory("DialogFactory.java", FragmentDismissClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.DialogFactory$60", "android.view.View", "v", "", "void"), 1738);
    }

    /**
     * joinPoint and joinPoint1 are the same object; only joinPoint1 is used.
     */
    public static final void throttleClick(FragmentDismissClickListener fragmentDismissClickListener, View v,
                                           JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint joinPoint1) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            dismissFragment(fragmentDismissClickListener, v, joinPoint1);
        } else {
            boolean proceeded = false;
            try {
                final Signature signature = joinPoint1.getSignature();
                if (signature instanceof MethodSignature) {
                    final MethodSignature methodSignature = (MethodSignature) signature;
                    final Method method = methodSignature.getMethod();
                    // If no method is resolved, the click is treated as not annotated and falls
                    // through to the time check.
                    boolean exceptMethod = method != null &&
                            method.isAnnotationPresent(SingleClick.class);
                    Logger.d("AOP", "the click method is except=" + exceptMethod);
                    if (exceptMethod) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        proceeded = true;
                        dismissFragment(fragmentDismissClickListener, v, joinPoint1);
                        return;
                    }
                }
                // Passes only when at least 1000 ms have elapsed: a last time of 2000 lets a click
                // at 3000 through and drops one at 2999. Only passing clicks record a new time.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    dismissFragment(fragmentDismissClickListener, v, joinPoint1);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable e) {
                // Any throwable still lets the fragment be dismissed, unless dismissing was
                // already attempted (proceeded), which avoids a second dismiss call.
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                if (!proceeded) {
                    dismissFragment(fragmentDismissClickListener, v, joinPoint1);
                }
            }
        }
    }

    /**
     * Only the stored fragment matters; the view and join point are not used.
     */
    public static final void dismissFragment(FragmentDismissClickListener listener, View v, JoinPoint joinPoint) {
        listener.fragment.dismiss();
    }
}
