/*
 * Logs an analytics event and opens the calls record screen from the fragment's context, guarded
 * by a one-second click throttle. onClick builds an AspectJ join point around the click and passes
 * it to the advice method, which decides whether the action body runs. The static part, made once
 * in the static block, describes the click for each join point. The last-click time is read and
 * written only through SingleClickAspect's static accessors, which every listener in this package
 * also uses, so an accepted click on one listener can throttle a click on another.
 */
package app.me.listener;

import android.view.View;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;

import com.obrirel.telnorix.login.LoginManager;
import com.obrirel.telnorix.ui.act.mvp.me.MeFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;

public class CallsRecordClickListener implements View.OnClickListener {
    public final MeFragment fragment;

    public CallsRecordClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The listener is both this and target, and the clicked view is the single argument.
        JoinPoint joinPoint = Factory.makeJP(clickPoint$PT, this, this, v);
        openCallsRecord_aroundBody5$advice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static JoinPoint.StaticPart clickPoint$PT;

    static {
        // This runs during class initialisation, so the static part exists before the first click.
        initStaticParts();
    }

    public static void initStaticParts() {
        Factory factory = new Factory("MeFragment.java", CallsRecordClickListener.class);
        clickPoint$PT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.MeFragment$17", "android.view.View", "v", "", "void"), 305);
    }

    public static final void openCallsRecord_aroundBody4(CallsRecordClickListener my, View v, JoinPoint jcp) {
        // The event is recorded before navigation, so it is logged even if goCallsRecord throws.
        Analytics.getInstance().onEvent("me_call_records");
        LoginManager.getInstance().goCallsRecord(my.fragment.getContext());
    }

    // Drops clicks that come within a second of the last one, unless the click method is excepted
    public static final void openCallsRecord_aroundBody5$advice(CallsRecordClickListener my, View v, JoinPoint thisJoinPoint, SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // When the aspect is off, every click runs the action directly, outside the try.
        if (!SingleClickAspect.isEnabled(aspect)) {
            openCallsRecord_aroundBody4(my, v, joinPoint);
            return;
        }
        // This is set just before each call to the action, so the catch block can tell whether the
        // action had already started.
        boolean proceeded = false;
        try {
            Signature signature = joinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    openCallsRecord_aroundBody4(my, v, joinPoint);
                    return;
                }
            }
            // The clock is read twice, so the stored time can be a few milliseconds later than the
            // value that was compared.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                openCallsRecord_aroundBody4(my, v, joinPoint);
            } else {
                // A dropped click leaves the last-click time unchanged, so the window still counts
                // from the last accepted click.
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // A throwable runs the action here only if it came before the action started.
            if (!proceeded) {
                openCallsRecord_aroundBody4(my, v, joinPoint);
            }
        }
    }
}
