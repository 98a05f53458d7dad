/*
 * Records a wallet navigation event and opens the wallet through LoginManager when the bound view
 * is clicked, throttled to one accepted click per second. onClick turns the click into a join
 * point from the static part made at class load and passes it to aroundClick. aroundClick reads
 * the shared last-click time from SingleClickAspect and calls openWallet when the click is
 * allowed.
 */
package app.me.click;

import android.view.View;

import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment;

import java.lang.reflect.Method;

import app.util.log.Logger;
import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class WalletClickListener implements View.OnClickListener {
    public final MeFragment fragment;
    public WalletClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // SingleClickAspect.getInstance() is passed only so aroundClick can ask whether throttling
        // is enabled.
        aroundClick(this, v, clickJoinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) clickJoinPoint);
    }
    // Lets a click through at most once per second unless the clicked method is excepted.
    public static final void aroundClick(WalletClickListener inst, View view, JoinPoint linkClosureAndJoinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {


        //不启用不生效
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {

            openWallet(inst, view, proceedingJoinPoint);

            return;
        }
        boolean isExcepted = false;
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();

            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();

                // A method annotated with SingleClick opens the wallet without touching the
                // last-click time.
                isExcepted = method != null && method.isAnnotationPresent(SingleClick.class);

                Logger.d("AOP", "the click method is except=" + isExcepted);

                if (isExcepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    openWallet(inst, view, proceedingJoinPoint);
                    return;
                }
            }

            // Example: a wallet tap at 20,000 ms after a report click at 19,500 gives 500, so this
            // click is dropped because the window is shared.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {

                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                openWallet(inst, view, proceedingJoinPoint);

            } else {

                Logger.d("AOP", "throttle the click event, view id = ");

            }
        } catch (Throwable throwable) {

            // A failure before the wallet opened still opens it; one thrown by openWallet after
            // proceeded is set is logged and not retried.
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());

            if (!proceeded) {
                openWallet(inst, view, proceedingJoinPoint);
            }
        }

    }
    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {

        Factory factory = new Factory("MeFragment.java", WalletClickListener.class);

        // The method description built here is what getSignature returns in aroundClick, so it
        // drives the annotation lookup there.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment$15", "android.view.View", "v", "", "void"), 288);
    }

    public static final void openWallet(WalletClickListener inst, View view, JoinPoint linkClosureAndJoinPoint) {

        // The event is recorded each time openWallet runs, so throttled clicks are not counted.
        Analytics analytics = Analytics.getInstance();
        analytics.onEvent("nav_wallet_click");
        LoginManager.getInstance().toWallet(inst.fragment.getActivity());
    }
    public static JoinPoint.StaticPart onClickStaticPart;
}
