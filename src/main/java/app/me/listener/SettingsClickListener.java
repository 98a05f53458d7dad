/*
 * Records the "nav_settings_click" event and starts SettingsActivity from the held MeFragment when
 * a view is clicked. The click passes a one-second throttle first. onClick builds a join point
 * from the static description created at class load, and onClickAdvice decides whether onClickBody
 * runs. The stored click time is static on SingleClickAspect, so one accepted click on any
 * listener using it holds back the others for a second.
 */
package app.me.listener;

import android.content.Intent;
import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.me.MeFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;
import app.settings.ui.SettingsActivity;

public class SettingsClickListener implements View.OnClickListener {

    /**
     * Created once by the static initializer; every click reuses it.
     */
    public static JoinPoint.StaticPart staticPart;

    /**
     * Used both to build the Intent and to start the activity.
     */
    public final MeFragment fragment;

    static {
        initStaticPart();
    }

    public SettingsClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    // Lets the click through unless the previous one was less than a second ago;
    // methods annotated with SingleClick are never throttled.
    public static final void onClickAdvice(SettingsClickListener listener, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is disabled, the body runs directly and outside any try, so its
        // exceptions reach the caller.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, v, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    // Annotated methods return here without reading or updating the shared click
                    // time.
                    onClickBody(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Example: the stored time is 4000 ms. A click at 4999 gives 999 and is dropped,
            // leaving 4000. A click at 5000 gives 1000 and passes, storing 5000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // proceeded is set before the body, so a failure inside it is logged, not retried. A
            // failure while reading the signature still lets the click through once.
            if (!proceeded) {
                onClickBody(listener, v, proceedingJoinPoint);
            }
        }
    }

    public static void initStaticPart() {
        Factory factory = new Factory("MeFragment.java", SettingsClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.MeFragment$14",
                        "android.view.View", "v", "", "void"), 281);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        // The join point carries this as object and target and v as its single argument.
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(SettingsClickListener listener, View v, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("nav_settings_click");
        // The event is recorded before the activity start, so it is logged even if the start
        // throws.
        listener.fragment.startActivity(new Intent(listener.fragment.getContext(), SettingsActivity.class));
    }

}
