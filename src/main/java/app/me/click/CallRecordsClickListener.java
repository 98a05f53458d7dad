/*
 * Opens the call-records screen when the Me fragment's entry is clicked, and drops a click that
 * comes less than one second after the last accepted one. onClick wraps each click in an AspectJ
 * join point built from the static part prepared at class load. aroundClick decides whether the
 * click may run, using the last-click time kept statically in SingleClickAspect. handleClick then
 * records an analytics event and asks LoginManager to open call records with the fragment's
 * context.
 */
package app.me.click;

import android.view.View;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class CallRecordsClickListener implements View.OnClickListener {

    /**
     * Fragment whose context handleClick passes to LoginManager; it is fixed when the listener is
     * built.
     */
    public final MeFragment fragment;

    public CallRecordsClickListener(MeFragment f) {
        this.fragment = f;
    }

    public static JoinPoint.StaticPart jp$ = null;

    static {
        // Runs once when the class loads, so jp$ is already set by the time any onClick builds a
        // join point from it.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory jp = new Factory("MeFragment.java", CallRecordsClickListener.class);
        jp$ = jp.makeSJP("method-execution", jp.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment$17", "android.view.View", "v", "", "void"), 304);
    }

    @Override
    public void onClick(View view) {
        // Each click gets a new join point with this listener as both this and target and the
        // clicked view as its only argument.
        JoinPoint jp = Factory.makeJP(jp$, this, this, view);
        aroundClick(this, view, jp, SingleClickAspect.getInstance(), (ProceedingJoinPoint) jp);
    }

    // Runs the click unless it follows the previous one within a second; methods marked with SingleClick are never throttled.
    public static final void aroundClick(CallRecordsClickListener th, View view, JoinPoint joinPoint, SingleClickAspect voidClick, ProceedingJoinPoint jp) {
        // When the aspect is disabled, the click runs at once and the shared last-click time is
        // left untouched.
        if (!SingleClickAspect.isEnabled(voidClick)) {
            handleClick(th, view, jp);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = jp.getSignature();
            boolean aBoolean = false;
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // A null method, or one without SingleClick, leaves the click inside the
                // one-second window.
                aBoolean = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + aBoolean);
            }
            if (aBoolean) {
                Logger.d("AOP", "the click method is except, so proceed it");
                proceeded = true;
                handleClick(th, view, jp);
            } else {
                long interval = 1000L;
                // Example: last click at 10000 ms and now 10600 gives 600, under 1000, so the
                // click is dropped; at 11000 the gap is exactly 1000 and passes.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= interval) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    handleClick(th, view, jp);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            // If something failed before handleClick, the click still runs once here; if
            // handleClick itself threw, proceeded is true, so the error is only logged.
            if (!proceeded) {
                handleClick(th, view, jp);
            }
        }
    }

    public static final void handleClick(CallRecordsClickListener th, View view, JoinPoint jp) {
        Analytics.getInstance().onEvent("me_call_records");
        LoginManager.getInstance().goCallsRecord(th.fragment.getContext());
    }

}
