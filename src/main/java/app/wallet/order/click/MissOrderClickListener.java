/*
 * Throttles clicks to one per second and then selects pay type 1 on the held order screen. onClick
 * builds a join point from the static clickPoint and passes it to the advice method. The advice
 * lets the click through or drops it, using a last-click time that is shared through static
 * SingleClickAspect methods. A proceeded flag records whether proceedClick has started.
 */
package app.wallet.order.click;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.me.wallet.order.TelnorixMissOrder;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class MissOrderClickListener implements View.OnClickListener {

    static {
        // Runs at class load so that clickPoint exists before onClick reads it.
        initClickPoint();
    }

    public final TelnorixMissOrder order;

    public MissOrderClickListener(TelnorixMissOrder order) {
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
        // The join point is cast to ProceedingJoinPoint, so makeJP must return an object of that
        // type; otherwise a ClassCastException is thrown.
        onViewClicked_aroundBody1$advice(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }


    public static JoinPoint.StaticPart clickPoint;

    public static void initClickPoint() {
        Factory factory = new Factory("TelnorixMissOrder.java", MissOrderClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.wallet.order.TelnorixMissOrder$2", "android.view.View", "view", "", "void"), 80);
    }

    // Drops clicks that come within a second of the last one, unless the method is exempt.
    public static final void onViewClicked_aroundBody1$advice(MissOrderClickListener listener, View v, 
                                                        JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {

        // A disabled aspect sends the click straight through, with no throttle and no timestamp
        // update.
        if (!SingleClickAspect.isEnabled(aspect)) {
            MissOrderClickListener.proceedClick(listener, v, proceedingJoinPoint);
            return;
        }

        Signature signature = null;
        // The flag is set just before each call to proceedClick. Once that call has started, the
        // catch block will not run it a second time.
        boolean proceeded = false;
        try {
            signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // A SingleClick annotation on the method exempts it from the throttle and leaves
                // the stored time alone.
                boolean except = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + except);

                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    MissOrderClickListener.proceedClick(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            long currentTime = System.currentTimeMillis();
            long lastClickTime = SingleClickAspect.getLastClickTime();
            long intervalMs = currentTime - lastClickTime;
            // Example: last accepted at 10000 ms and a click at 10999 gives 999, so the click is
            // dropped. A click at 11000 gives 1000, so it passes and the stored time moves
            // forward.
            if (intervalMs >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                MissOrderClickListener.proceedClick(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            // If the failure came before any proceedClick call, the click still runs. If
            // proceedClick itself threw, the error is only logged.
            if (!proceeded) {
                proceedClick(listener, v, proceedingJoinPoint);
            }
        }
    }

    public static final void proceedClick(MissOrderClickListener listener, View v, JoinPoint proceedingJoinPoint) {
        TelnorixMissOrder.select(listener.order, 1, false, true);
    }
}
