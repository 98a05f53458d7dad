/*
 * Handles taps on the ranking screen's back control. onClick builds an AspectJ join point from the
 * static part prepared when the class loads and passes it to onClickAdvice, which decides whether
 * onClickBody runs. A tap that passes makes the hosting activity go back. The last-click time is
 * read and written through SingleClickAspect's static calls, so taps on any listener using them
 * share one throttle window.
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

public class BackClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart;
    public final RankingTotalFragment fragment;

    static {
        // Runs before any instance exists, so onClick never sees a null static part; the method
        // signature recorded there is what the advice checks for ExceptClick.
        initStaticPart();
    }

    public BackClickListener(RankingTotalFragment fragment) {
        this.fragment = fragment;
    }

    // Woven click advice: throttles clicks within one second unless the method is marked as excepted
    public static final void onClickAdvice(BackClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            return;
        }
        // Records whether the body already ran, so the catch below never runs it a second time.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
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
            // At least 1000 ms must pass since the last accepted click. If the last accepted click
            // was at 5000, a tap at 5600 gives 600 and is dropped, while one at 6000 gives 1000,
            // runs, and moves the mark to 6000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initStaticPart() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("RankingTotalFragment.java", BackClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.obrirel.telnorix.ui.act.mvpa.rank.rank.RankingTotalFragment$2", "android.view.View", "v", "",
                "void"), 130);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAdvice(this, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void onClickBody(BackClickListener listener, View view, JoinPoint joinPoint) {
        // Once the fragment is detached, getActivity is null and the tap does nothing.
        if (listener.fragment.getActivity() != null) {
            listener.fragment.getActivity().onBackPressed();
        }
    }
}
