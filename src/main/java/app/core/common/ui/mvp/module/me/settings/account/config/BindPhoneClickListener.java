/*
 * Handles clicks on the bind-phone screen. Each click becomes an AspectJ join point, and
 * throttleClick decides whether handleViewClick runs. That decision depends on the aspect's
 * enabled state, a SingleClick annotation on the described method, and a last-click time kept
 * behind SingleClickAspect's static accessors. The static descriptor is created once at class load
 * and shared by all instances.
 */
package app.core.common.ui.mvp.module.me.settings.account.config;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.me.other.other.bind.TelnorixBindPhone;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class BindPhoneClickListener implements View.OnClickListener {
    /**
     * Static and shared by every instance. It is assigned only by initJoinPoints, which the static
     * block calls before first use.
     */
    public static JoinPoint.StaticPart onClickJoinPoint;
    public final TelnorixBindPhone bindPhone;

    static {
            // Class loading triggers this once, so onClickJoinPoint is never read before it is
            // built.
            initJoinPoints();
    }

    public BindPhoneClickListener(TelnorixBindPhone bindPhone) {
        this.bindPhone = bindPhone;
    }

    @Override
    public void onClick(View v) {
            // The clicked view is the join point's single argument; this listener serves as both
            // the this and target objects.
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
            BindPhoneClickListener.throttleClick(this, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint)point);
    }


    public static void initJoinPoints() {
            Factory factory = new Factory("TelnorixBindPhone.java", BindPhoneClickListener.class);
            // The signature describes onClick(View) on TelnorixBindPhone$1 and must match it if
            // that method changes.
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.other.other.bind.TelnorixBindPhone$1", "android.view.View", "v", "", "void"), 75);
    }

    // Lets the click through at most once per second, unless throttling is off or the method is annotated with SingleClick.
    public static final void throttleClick(BindPhoneClickListener listener, View view, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
            // A disabled aspect skips both the annotation and time checks, and no click time is
            // recorded.
            if (!SingleClickAspect.isEnabled(aspect)) {
                    handleViewClick(listener, view, proceedingPoint);
            } else {
                    boolean proceeded = false;
                    try {
                            Signature signature = proceedingPoint.getSignature();
                            if (signature instanceof MethodSignature) {
                                    MethodSignature methodSignature = (MethodSignature)signature;
                                    Method method = methodSignature.getMethod();
                                    // A method without SingleClick, a null method, or a non-method
                                    // signature all leave the click subject to the one-second
                                    // window below.
                                    boolean exempt;
                                    if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                                            exempt = true;
                                    } else {
                                            exempt = false;
                                    }

                                    Logger.d("AOP", "the click method is except=" + exempt);
                                    if (exempt) {
                                            Logger.d("AOP", "the click method is except, so proceed it");
                                            proceeded = true;
                                            handleViewClick(listener, view, proceedingPoint);
                                            return;
                                    }
                            }

                            // Example: with the last time at 5000 ms, a click at 5999 is throttled
                            // (999 < 1000), while a click at 6000 proceeds and records 6000. A
                            // throttled click does not reset the window.
                            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                                    proceeded = true;
                                    handleViewClick(listener, view, proceedingPoint);
                            } else {
                                    Logger.d("AOP", "throttle the click event, view id = ");
                            }
                    } catch (Throwable e) {
                            e.printStackTrace();
                            Logger.d("AOP", e.getMessage());
                            // If the exception came before proceeding, the click is still
                            // delivered once; proceeded being true prevents a repeat after a
                            // failure inside the handler.
                            if (!proceeded) {
                                    handleViewClick(listener, view, proceedingPoint);
                            }
                    }

            }
    }

    public static final void handleViewClick(BindPhoneClickListener listener, View view, JoinPoint point) {}
}
