/*
 * Moves the selection in the subscription plan list to the tapped item, records the tap, and
 * redraws the list, with rapid repeat taps filtered out. onItemClick boxes the position into a
 * join point built from clickJoinPoint and passes it to aroundSubscriptionItemClick_aroundBody1.
 * That method applies the SingleClick and one-second checks before running
 * onSubscriptionItemClick_aroundBody0. The body works on state the dialog holds: its bean list,
 * selected index and selected bean, which it keeps in step, and its adapter, which it refreshes.
 */
package app.ui.subscription.listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.model.bean.DiamondGPStoreListBean;
import com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class SubscriptionItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final TelnorixSubscriptionDialog dialog;

    public SubscriptionItemClickListener(TelnorixSubscriptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is boxed because the join point carries its arguments as an Object array.
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        aroundSubscriptionItemClick_aroundBody1(this, adapter, view, position, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }
    /**
     * The selection changes only when the tapped position differs from the selected index and is
     * below the bean list size. The analytics event and the redraw happen on every run, even for a
     * tap on the current item. Example: with selected index 0 and a tap at 2 in a list of 3, bean
     * 0 is unchecked, bean 2 is checked and stored as the selected bean, and the index becomes 2.
     */
    public static final void onSubscriptionItemClick_aroundBody0(SubscriptionItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint point) {
        if (TelnorixSubscriptionDialog.getSelectedIndex(listener.dialog) != position) {
            // Unchecking uses the current selected index, so that index must also be valid in the
            // bean list at this point.
            if (position < TelnorixSubscriptionDialog.getBeanList(listener.dialog).size()) {
                ((DiamondGPStoreListBean) TelnorixSubscriptionDialog.getBeanList(listener.dialog).get(TelnorixSubscriptionDialog.getSelectedIndex(listener.dialog))).isChecked = false;
                ((DiamondGPStoreListBean) TelnorixSubscriptionDialog.getBeanList(listener.dialog).get(position)).isChecked = true;
                TelnorixSubscriptionDialog.setSelectedBean(listener.dialog, (DiamondGPStoreListBean) TelnorixSubscriptionDialog.getBeanList(listener.dialog).get(position));
                // The index is updated last because the line that unchecks the previous bean still
                // needs its old value.
                TelnorixSubscriptionDialog.setSelectedIndex(listener.dialog, position);
            }
        }
        // The event name ends with the position, so a tap on item 2 sends
        // subscribe_dialog_item_click_2.
        Analytics.getInstance().onEvent("subscribe_dialog_item_click_" + position);
        // Redraws the whole list so both the previously selected row and the newly checked row
        // show their new state.
        TelnorixSubscriptionDialog.getAdapter(listener.dialog).notifyDataSetChanged();

    }
    /**
     * Runs the body directly when the aspect is disabled or the signature's method carries
     * SingleClick. Otherwise it runs the body only after at least 1000 ms since the last-click
     * time kept through SingleClickAspect, so a tap at 700 ms is dropped and one at 1000 ms runs.
     * A Throwable raised before the body starts is logged and the body still runs once.
     */
    public static final void aroundSubscriptionItemClick_aroundBody1(SubscriptionItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            onSubscriptionItemClick_aroundBody0(listener, adapter, view, position, proceedingPoint);
            return;
        }
        // Set before each call of the body, so a Throwable thrown by the body is only logged and
        // the selection logic is not run a second time.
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
                    onSubscriptionItemClick_aroundBody0(listener, adapter, view, position, proceedingPoint);
                    return;
                }
            }
            // Drops clicks that come within a second of the previous one.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // Stamped before the body runs, so the next tap within a second is dropped even if
                // this one throws.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onSubscriptionItemClick_aroundBody0(listener, adapter, view, position, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onSubscriptionItemClick_aroundBody0(listener, adapter, view, position, proceedingPoint);
            }
        }
    }
    /**
     * Set once in the static initializer and reused for every join point onItemClick builds.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    static {
        initJoinPoint();
    }
    /**
     * Describes onItemClick of TelnorixSubscriptionDialog$3 for the annotation check.
     */
    public static void initJoinPoint() {
        Factory factory = new Factory("TelnorixSubscriptionDialog.java", SubscriptionItemClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog$3", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 237);
    }
}
