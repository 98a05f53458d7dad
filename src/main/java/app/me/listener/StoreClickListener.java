/*
 * Sends the user to the store from the fragment's activity, passing false, behind a one-second
 * click throttle. onClick creates a join point from the static part set up when the class loads
 * and hands it to aroundClick, which alone decides whether handleClick runs. The time of the last
 * allowed click is kept through static SingleClickAspect calls, so it is not tied to this
 * listener.
 */
package app.me.listener;

import android.view.View;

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

public class StoreClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickJoinPoint;
    public final MeFragment fragment;

    public StoreClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    // Lets the click through at most once per second; methods annotated with SingleClick are never throttled.
    public static final void aroundClick(StoreClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is off, every click runs and the stored click time is neither read nor
        // changed.
        if (!SingleClickAspect.isEnabled(aspect)) {
            handleClick(listener, v, proceedingJoinPoint);
            return;
        }
        // Raised right before handleClick, so the catch can tell whether the click already started
        // and avoid running it twice.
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
            // Example: stamp 7,500 and click at 8,200 gives 700, so nothing runs; at 8,500 the gap
            // is 1,000 and the store opens.
            long tval = currentClickTimeMillis - lastClickTimeMillis;
            if (tval >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleClick(listener, v, proceedingJoinPoint);
                return;
            }

            // Throttled clicks end here with only a log line.
            Logger.d("AOP", "throttle the click event, view id = " + "");
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                handleClick(listener, v, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("MeFragment.java", StoreClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.MeFragment$8", "android.view.View", "v", "", "void"), 236);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        // Passes the join point twice, once as a plain JoinPoint and once cast to
        // ProceedingJoinPoint; aroundClick uses the cast one throughout.
        aroundClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void handleClick(StoreClickListener listener, View v, JoinPoint joinPoint) {
        // Runs with no context check, passing the fragment's activity and false to LoginManager's
        // toStore.
        LoginManager.getInstance().toStore(listener.fragment.getActivity(), false);
    }

}
