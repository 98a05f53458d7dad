/*
 * Starts a purchase for the tapped item in the recharge store list and filters out rapid repeat
 * taps. onItemClick packs the adapter, view and boxed position into a join point built from the
 * static clickJoinPoint. It passes that join point to aroundStoreItemClick_aroundBody1, which
 * decides whether onStoreItemClick_aroundBody0 runs. The last-click time lives behind
 * SingleClickAspect's static accessors, so taps handled by other listeners that use it share the
 * same one-second window.
 */
package app.ui.listener.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.model.bean.DiamondGPStoreListBean;
import com.obrirel.telnorix.ui.act.other.dialog.TelnorixRechargeDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class RechargeStoreClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final TelnorixRechargeDialog dialog;

    public RechargeStoreClickListener(TelnorixRechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is boxed with Conversions.intObject because the join point carries its
        // arguments as an Object array.
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        // The same object goes in twice, once as a JoinPoint and once cast to ProceedingJoinPoint.
        // The cast succeeds only if the object Factory.makeJP returns implements that interface.
        aroundStoreItemClick_aroundBody1(this, adapter, view, position, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }
    /**
     * Reads the bean at position from the dialog's adapter data, so position must be a valid index
     * into that list. The dialog itself is also passed as the first argument to
     * purchaseWithActivity.
     */
    public static final void onStoreItemClick_aroundBody0(RechargeStoreClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint point) {
        TelnorixRechargeDialog.getPresenter(listener.dialog).purchaseWithActivity(listener.dialog, (DiamondGPStoreListBean) TelnorixRechargeDialog.getAdapter(listener.dialog).getData().get(position));
    }
    /**
     * Runs the click body at most once per call. It runs directly when the aspect is disabled, or
     * when the signature's method carries SingleClick; otherwise it runs only if at least 1000 ms
     * have passed since the stored last click. Example: with the last click at 5000 ms, a tap at
     * 5600 gives 600 and is dropped, while a tap at 6000 gives exactly 1000 and runs.
     */
    public static final void aroundStoreItemClick_aroundBody1(RechargeStoreClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            onStoreItemClick_aroundBody0(listener, adapter, view, position, proceedingPoint);
            return;
        }
        // Set just before the body starts, so the catch below can tell a failure in the signature
        // or annotation lookup from one thrown by the body itself.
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
                    onStoreItemClick_aroundBody0(listener, adapter, view, position, proceedingPoint);
                    return;
                }
            }
            // Drops clicks that come within a second of the previous one.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // The time is stored before the purchase starts, so even a purchase call that
                // throws opens a new one-second window.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onStoreItemClick_aroundBody0(listener, adapter, view, position, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // Runs the body only when the failure came before it started, so an exception from
            // purchaseWithActivity does not start a second purchase.
            if (!proceeded) {
                onStoreItemClick_aroundBody0(listener, adapter, view, position, proceedingPoint);
            }
        }
    }
    /**
     * Static description of the intercepted method, shared by every instance and set once by the
     * static initializer before any onItemClick can build a join point from it.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    static {
        initJoinPoint();
    }
    /**
     * The SingleClick check reads its method from this signature, and a null method counts as not
     * annotated. The signature names onItemClick of TelnorixRechargeDialog$6, taking
     * BaseQuickAdapter, View and int, not a method of this class.
     */
    public static void initJoinPoint() {
        Factory factory = new Factory("TelnorixRechargeDialog.java", RechargeStoreClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.obrirel.telnorix.ui.act.other.dialog.TelnorixRechargeDialog$6", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 292);
    }
}
