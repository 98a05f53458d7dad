/*
 * Routes each click through a one-second throttle and then asks the held activity to select pay
 * type 1. onClick builds an AspectJ join point from the static clickPoint and passes it to the
 * advice method, which either calls proceedClick or drops the click. The last accepted click time
 * is read and written through static SingleClickAspect methods, so every listener here shares one
 * throttle window.
 */
package app.wallet.order.click;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class MissOrderActivityClickListener implements View.OnClickListener {

    static {
        // clickPoint must be set before the first onClick, because makeJP reads it, so it is
        // filled in when the class loads.
        initClickPoint();
    }

    public final MissOrderActivity activity;

    public MissOrderActivityClickListener(MissOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A fresh join point is built for each click, with this listener as both this and target
        // and v as its only argument.
        JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
        // The cast works only if the object from makeJP is also a ProceedingJoinPoint; otherwise
        // onClick throws ClassCastException.
        onViewClicked_aroundBody1$advice(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }


    public static JoinPoint.StaticPart clickPoint;

    public static void initClickPoint() {
        Factory factory = new Factory("LiLeMissOrder.java", MissOrderActivityClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.wallet.order.LiLeMissOrder$2", "android.view.View", "view", "", "void"), 71);
    }

    // Drops clicks that come within a second of the last one, unless the method is exempt.
    public static final void onViewClicked_aroundBody1$advice(MissOrderActivityClickListener listener,
                                                        View v,
                                                        JoinPoint joinPoint,
                                                        SingleClickAspect aspect,
                                                        ProceedingJoinPoint proceedingJoinPoint) {

        // While the aspect reports itself disabled, each click runs at once and the stored click
        // time is left unchanged.
        if (!SingleClickAspect.isEnabled(aspect)) {
            MissOrderActivityClickListener.proceedClick(listener, v, proceedingJoinPoint);
            return;
        }

        Signature signature = null;
        try {
            signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // A method that carries SingleClick skips the throttle and does not move the
                // stored click time.
                boolean except = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + except);

                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    MissOrderActivityClickListener.proceedClick(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            long currentTime = System.currentTimeMillis();
            long lastClickTime = SingleClickAspect.getLastClickTime();
            long intervalMs = currentTime - lastClickTime;
            // Example: with the last accepted click at 5000 ms, a click at 5800 gives 800 and is
            // dropped, while one at 6000 gives 1000 and passes. The new stored time comes from a
            // second clock read, so it can be slightly later than currentTime.
            if (intervalMs >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                MissOrderActivityClickListener.proceedClick(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            // Any Throwable raised in the try block is printed and logged, and proceedClick is
            // then called.
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            proceedClick(listener, v, proceedingJoinPoint);
        }
    }

    public static final void proceedClick(MissOrderActivityClickListener listener, View v, JoinPoint proceedingJoinPoint) {
        // Every path that lets a click through ends here, calling selectPayTypeOf on the held
        // activity with 1, false and true.
        MissOrderActivity.selectPayTypeOf(listener.activity, 1, false, true);
    }
}
