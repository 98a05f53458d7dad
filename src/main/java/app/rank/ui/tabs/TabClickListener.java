/*
 * Handles taps on one ranking tab title. A tap that passes the one-second single-click gate moves
 * the fragment's ViewPager to the page this listener was built for. onClick wraps the call in an
 * AspectJ join point built from the static part prepared at class load, and onClickAdvice decides
 * whether onClickBody runs. The throttle time is read and written through SingleClickAspect's
 * static calls, so a back tap or wait-screen tap less than a second earlier also swallows a tab
 * tap.
 */
package app.rank.ui.tabs;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.ExceptClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class TabClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart;
    public final RankTitleAdapter adapter;
    /**
     * Pager position that a tap selects, fixed at construction.
     */
    public final int index;

    static {
        initStaticPart();
    }

    public TabClickListener(RankTitleAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    // Woven click advice: throttles clicks within one second unless the method is marked as excepted
    public static final void onClickAdvice(TabClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, the tap goes straight to the body, with no throttle and no
        // change to the last-click time.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                // A null method, or one without ExceptClick, counts as not excepted and falls
                // through to the throttle.
                if (method != null && method.isAnnotationPresent(ExceptClick.class)) {
                    except = true;
                } else {
                    except = false;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // For example, a tab tap 400 ms after any accepted click gives 400, which is below
            // 1000, so it is only logged and the page stays put.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Any Throwable raised before the body ran, such as one from reading the signature, is
            // logged and the tab still switches. An exception from a body that already ran is
            // swallowed, not retried.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initStaticPart() {
        Factory factory;
        // Called from the static initializer. The method-execution signature built here is what
        // getSignature returns to the advice.
        onClickStaticPart = (factory = new Factory("RankingTotalFragment.java", TabClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.obrirel.telnorix.ui.act.mvpa.rank.rank.RankingTotalFragment$4$1", "android.view.View", "view", "",
                "void"), 177);
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAdvice(this, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void onClickBody(TabClickListener listener, View view, JoinPoint joinPoint) {
        // The fragment is reached through the adapter's field, so the switched pager is the one
        // that fragment owns.
        RankingTotalFragment.getViewPager(listener.adapter.fragment).setCurrentItem(listener.index);
    }
}
