/*
 * Starts a purchase of the plan selected on the subscription screen when the pay view is tapped,
 * with rapid repeat taps filtered out. onClick wraps the view in a join point from clickJoinPoint
 * and calls aroundPayClick_aroundBody1. That method runs onPayClick_aroundBody0 when the aspect is
 * disabled, when the signature's method carries SingleClick, or when at least a second has passed
 * since the last recorded click. The body reads the presenter and the selected bean held by the
 * dialog; the item click listener updates that bean.
 */
package app.ui.subscription.listeners;

import android.view.View;

import com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class SubscriptionPayClickListener implements View.OnClickListener {

    public final TelnorixSubscriptionDialog dialog;

    public SubscriptionPayClickListener(TelnorixSubscriptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
        // The join point is handed on both as a JoinPoint and cast to ProceedingJoinPoint. The
        // cast succeeds only if the object Factory.makeJP returns implements that interface.
        aroundPayClick_aroundBody1(this, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }
    /**
     * Does nothing unless both the presenter and the selected bean are non-null, so a tap while no
     * bean is selected starts no purchase.
     */
    public static final void onPayClick_aroundBody0(SubscriptionPayClickListener listener, View v, JoinPoint point) {
        if (TelnorixSubscriptionDialog.getPresenter(listener.dialog) != null) {
            if (TelnorixSubscriptionDialog.getSelectedBean(listener.dialog) != null) {
                TelnorixSubscriptionDialog.getPresenter(listener.dialog).startPurchase(listener.dialog, TelnorixSubscriptionDialog.getSelectedBean(listener.dialog));
            }
        }

    }
    /**
     * Gate for the pay tap: the body runs directly when the aspect is disabled or the signature's
     * method has SingleClick. Otherwise it runs only if the gap since the last-click time is at
     * least 1000 ms, so 999 ms is dropped and 1000 ms passes. A Throwable raised before the body
     * starts is logged and the body runs anyway.
     */
    public static final void aroundPayClick_aroundBody1(SubscriptionPayClickListener listener, View v, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            onPayClick_aroundBody0(listener, v, proceedingPoint);
            return;
        }
        // Guards against starting the purchase twice: once the body has started, a Throwable from
        // it is only logged.
        boolean proceeded = false;
        try {
            Signature signature = proceedingPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onPayClick_aroundBody0(listener, v, proceedingPoint);
                    return;
                }
            }
            // Drops clicks that come within a second of the previous one.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // Updated before the purchase starts, so a second pay tap within a second is
                // dropped even if startPurchase throws.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onPayClick_aroundBody0(listener, v, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onPayClick_aroundBody0(listener, v, proceedingPoint);
            }
        }
    }
    /**
     * Static signature data for the intercepted onClick, created in the static initializer and
     * shared by every instance.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    static {
        initJoinPoint();
    }
    /**
     * Describes onClick of TelnorixSubscriptionDialog$1 taking one View. The SingleClick check
     * reads its method from this description, and a null method counts as not annotated.
     */
    public static void initJoinPoint() {
        Factory factory = new Factory("TelnorixSubscriptionDialog.java", SubscriptionPayClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog$1", "android.view.View", "v", "", "void"), 112);
    }
}
