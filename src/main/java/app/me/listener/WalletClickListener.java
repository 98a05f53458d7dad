/*
 * Records a wallet analytics event and opens the wallet from the fragment's activity, throttled to
 * one click per second. Clicks enter through onClick, which builds a join point from the static
 * part made at class load, and aroundClick checks for the SingleClick annotation and the time
 * since the last allowed click before calling handleClick. That time is read and written through
 * static SingleClickAspect methods.
 */
package app.me.listener;

import android.view.View;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

import com.obrirel.telnorix.login.LoginManager;
import com.obrirel.telnorix.ui.act.mvp.me.MeFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class WalletClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickJoinPoint;
    public final MeFragment fragment;

    public WalletClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    // Lets the click through at most once per second; methods annotated with SingleClick are never throttled.
    public static final void aroundClick(WalletClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // If the aspect is disabled the click runs at once, skipping the annotation and time
        // checks.
        if (!SingleClickAspect.isEnabled(aspect)) {
            handleClick(listener, v, proceedingJoinPoint);
            return;
        }
        // Flips to true before handleClick so a throwable from the click is only logged, never
        // followed by a second attempt.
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
            // Example: stamp 12,000 and click at 12,300 gives 300, so the click is dropped; at
            // 13,050 the gap is 1,050 and it goes through.
            long tval = currentClickTimeMillis - lastClickTimeMillis;
            if (tval >= 1000L) {
                // The new stamp comes from a fresh clock read taken after the check.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleClick(listener, v, proceedingJoinPoint);
                return;
            }

            Logger.d("AOP", "throttle the click event, view id = " + "");
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // Only a failure before the click began leads to running it here.
            if (!proceeded) {
                handleClick(listener, v, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("MeFragment.java", WalletClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.MeFragment$16", "android.view.View", "v", "", "void"), 297);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void handleClick(WalletClickListener listener, View v, JoinPoint joinPoint) {
        // Logged before the wallet opens, for every click that reaches handleClick.
        Analytics.getInstance().onEvent("nav_wallet_click");
        LoginManager.getInstance().goWalletFrom(listener.fragment.getActivity());
    }

}
