/*
 * Opens the report screen from the fragment, with a one-second click throttle. Each click becomes
 * an AspectJ join point, built in onClick from the static part created in the class initializer,
 * and aroundClick picks one of three paths: run at once when the aspect is off or the method
 * carries SingleClick, run after passing the time check, or drop it. The stamp it checks is shared
 * through static SingleClickAspect calls.
 */
package app.me.listener;

import android.view.View;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

import com.obrirel.telnorix.ui.act.mvp.me.MeFragment;
import com.obrirel.telnorix.ui.act.mvp.me.report.LiLeReport;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class ReportClickListener implements View.OnClickListener {
    /**
     * Must be set before onClick runs, which the static block ensures by calling initJoinPoints at
     * class load.
     */
    public static JoinPoint.StaticPart onClickJoinPoint;
    public final MeFragment fragment;

    public ReportClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    // Lets the click through at most once per second; methods annotated with SingleClick are never throttled.
    public static final void aroundClick(ReportClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            handleClick(listener, v, proceedingJoinPoint);
            return;
        }
        // True once handleClick has been entered; after that, a throwable from the click is logged
        // and not retried.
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
                    handleClick(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            long currentClickTimeMillis = System.currentTimeMillis();
            long lastClickTimeMillis = SingleClickAspect.getLastClickTime();
            // Example: stamp 3,000 and click at 3,250 gives 250, under the 1,000 ms limit, so it
            // is dropped; at 4,000 it passes and becomes the new stamp.
            long tval = currentClickTimeMillis - lastClickTimeMillis;
            if (tval >= 1000L) {
                // Only clicks that pass move the stamp, so dropped taps do not extend the wait.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleClick(listener, v, proceedingJoinPoint);
                return;
            }

            Logger.d("AOP", "throttle the click event, view id = " + "");
        } catch (Throwable e) {
            // A failure runs the click here only if it came before the click started.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                handleClick(listener, v, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("MeFragment.java", ReportClickListener.class);
        // Describes the execution of onClick with one View parameter named v, returning void,
        // declared on the type named in the string.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.MeFragment$3", "android.view.View", "v", "", "void"), 154);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void handleClick(ReportClickListener listener, View v, JoinPoint joinPoint) {
        // A detached fragment has no context, and the click then opens nothing.
        if (listener.fragment.getContext() != null) {
            LiLeReport.startActivity(listener.fragment.getContext());
        }
    }

}
