/*
 * Logs a wallet analytics event and opens the wallet from the fragment's activity when the view is
 * clicked, with a one-second throttle in front. onClick wraps the click in an AspectJ join point
 * built from the static part and the view, then calls the advice method. The advice runs the body
 * directly when the aspect is off or the click method carries SingleClick. Otherwise it runs the
 * body only if at least 1000 ms have passed since the last accepted click, whose time is shared
 * through SingleClickAspect's static accessors. A throwable raised before the body starts still
 * lets the body run once.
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

public class WalletClickListener2 implements View.OnClickListener {
    /**
     * Supplies the activity that goWalletFrom opens the wallet from.
     */
    public final MeFragment fragment;

    public WalletClickListener2(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each click gets its own join point, with this listener as this and target and the view
        // as the argument.
        JoinPoint joinPoint = Factory.makeJP(clickPoint$PT, this, this, v);
        openWallet_aroundBody5$advice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static JoinPoint.StaticPart clickPoint$PT;

    static {
        // Class initialisation sets clickPoint$PT before any click can be handled.
        initStaticParts();
    }

    public static void initStaticParts() {
        Factory factory = new Factory("MeFragment.java", WalletClickListener2.class);
        clickPoint$PT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.MeFragment$15", "android.view.View", "v", "", "void"), 289);
    }

    public static final void openWallet_aroundBody4(WalletClickListener2 my, View v, JoinPoint jcp) {
        // The event is logged before navigation, so a failure in goWalletFrom still leaves the
        // event recorded.
        Analytics.getInstance().onEvent("nav_wallet_click");
        LoginManager.getInstance().goWalletFrom(my.fragment.getActivity());
    }

    // Drops clicks that come within a second of the last one, unless the click method is excepted
    public static final void openWallet_aroundBody5$advice(WalletClickListener2 my, View v, JoinPoint thisJoinPoint, SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // A disabled aspect skips the throttle, the annotation check and the catch.
        if (!SingleClickAspect.isEnabled(aspect)) {
            openWallet_aroundBody4(my, v, joinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = joinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // A null method is treated as not excepted, so the click goes on to the time
                // check.
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    openWallet_aroundBody4(my, v, joinPoint);
                    return;
                }
            }
            // Example: with the last click at 30000 ms, a click at 30999 gives 999 and is dropped;
            // one at 31000 gives 1000, runs, and becomes the new last click.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                openWallet_aroundBody4(my, v, joinPoint);
            } else {
                // Fast repeat clicks land here, and the stored time stays at the last accepted
                // click.
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable th) {
            th.printStackTrace();
            // The action already ran if the flag is true; in that case the throwable is only
            // printed and logged.
            Logger.d("AOP", th.getMessage());
            // A throwable runs the action here only if it came before the action started.
            if (!proceeded) {
                openWallet_aroundBody4(my, v, joinPoint);
            }
        }
    }
}
