/*
 * Opens the store from a click in the Me fragment, subject to a one-second throttle whose last
 * click time is shared through SingleClickAspect. onClick builds an AspectJ join point and gives
 * it to aroundClick, which decides whether performClick runs. Throttled clicks are only logged and
 * dropped.
 */
package app.me.click;

import android.view.View;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;

public class MeStoreClickHandler implements View.OnClickListener {
    /**
     * Created by the static block at class load and reused by every click.
     */
    public static JoinPoint.StaticPart clickStaticPart;
    static {
        initJoinPoints();
    }
    public final MeFragment fragment;

    public static void initJoinPoints() {
        Factory factory = new Factory("MeFragment.java", MeStoreClickHandler.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment$8", "android.view.View", "v", "", "void"), 233);
    }

    public MeStoreClickHandler(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint thisJoinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        // A ClassCastException here, if the join point were not a ProceedingJoinPoint, would leave
        // onClick before the throttle.
        aroundClick(this, v, thisJoinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) thisJoinPoint);
    }

    /*
     * aop方面
     */
    public static final void aroundClick(MeStoreClickHandler obj, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint2) {
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            performClick(obj, view, joinPoint2);
        } else {
            boolean proceeded = false;
            try {
                boolean except = false;
                Signature signature = joinPoint2.getSignature();
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature) signature).getMethod();
                    // SingleClick on the resolved method means the click is never throttled.
                    if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                        except = true;
                    }
                    Logger.d("AOP", "the click method is except=" + except);
                    if (except) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        proceeded = true;
                        performClick(obj, view, joinPoint2);
                        return;
                    }
                }
                long currentTimeMillis = System.currentTimeMillis();
                // Example: previous accepted click at 7,000 ms and now 7,800 ms gives 800, so the
                // click is dropped; at 8,000 ms it runs.
                if (currentTimeMillis - SingleClickAspect.getLastClickTime() >= 1000) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    performClick(obj, view, joinPoint2);
                    return;
                }
                Logger.d("AOP", "throttle the click event, view id = ");
            } catch (Throwable th) {
                th.printStackTrace();
                Logger.d("AOP", th.getMessage());
                // A Throwable raised before performClick still lets the click run; one raised by
                // performClick is swallowed without a retry.
                if (!proceeded) {
                    performClick(obj, view, joinPoint2);
                }
            }
        }
    }

    public static final void performClick(MeStoreClickHandler obj, View view, JoinPoint joinPoint) {
        // Uses the fragment's activity rather than its context; the view and join point arguments
        // are unused.
        LoginManager.getInstance().toStore(obj.fragment.getActivity(), false);
    }
}
