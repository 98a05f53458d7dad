/*
 * Item-click handler for the recharge Gclid dialog's goods list that sends each tap through the
 * shared single-click aspect before opening the pay-type dialog for the tapped item. onItemClick
 * packs adapter, view and position into a join point and passes it to onItemClick_aroundBody2,
 * which decides whether selectStoreItem_aroundBody0 runs. The item is looked up by position in the
 * dialog's goods adapter, not in the adapter argument, and the 1000 ms window shares its
 * last-click time with every listener using SingleClickAspect.
 */
package app.ui.listener.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.model.bean.DiamondGPStoreListBean;
import com.obrirel.telnorix.ui.act.other.dialog.TelnorixRechargeGclidDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;

public class GclidStoreItemClickListener
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Built once by ajc$preClinit from the static block and reused for every tap's join point.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    public final TelnorixRechargeGclidDialog dialog;

    static {
        ajc$preClinit();
    }

    public GclidStoreItemClickListener(TelnorixRechargeGclidDialog rechargeGclidDialog) {
        this.dialog = rechargeGclidDialog;
    }

    /**
     * through AOP make this situation safe click
     */
    @Override
    public void onItemClick(
            BaseQuickAdapter baseQuickAdapter, 
            View view, 
            int i
    ) {
        BaseQuickAdapter adapter = baseQuickAdapter;
        // Wrap and encase the call
        JoinPoint jp = Factory.makeJP(
                clickJoinPoint,
                this,
                this,
                new Object[]{adapter, view, Conversions.intObject(i)}
        );
        // Weaving
        onItemClick_aroundBody2(
                this, 
                adapter, 
                view, 
                i, 
                jp, 
                SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) jp
        );
    }

    /**
     * Dispatch dialog 
     * 
     */
    public static final void selectStoreItem_aroundBody0(
            GclidStoreItemClickListener c,
            BaseQuickAdapter adapter,
            View view,
            int i,
            JoinPoint joinPoint) {
        TelnorixRechargeGclidDialog rechargeGclidDialog = c.dialog;
        // The position indexes the goods adapter's data list; an index outside that list makes get
        // throw, and an element that is not a DiamondGPStoreListBean makes the cast throw.
        TelnorixRechargeGclidDialog.openPayTypeDialog(rechargeGclidDialog,
                (DiamondGPStoreListBean) TelnorixRechargeGclidDialog.getGoodsAdapter(rechargeGclidDialog).getData().get(i));
    }

    /**
     * Runs the click unless it follows the previous one within 1000 ms;
     * methods annotated with SingleClick are exempt.
     */
    public static final void onItemClick_aroundBody2(
            GclidStoreItemClickListener c, 
            BaseQuickAdapter adapter, 
            View view, 
            int i, 
            JoinPoint joinPoint, 
            SingleClickAspect aspect, 
            ProceedingJoinPoint joinPoint2
    ) {
        // A disabled aspect sends the tap straight to the dispatch, so an out-of-range position
        // here throws to the caller unlogged.
        if (!SingleClickAspect.isEnabled(aspect)) {
            selectStoreItem_aroundBody0(c, adapter, view, i, joinPoint2);
            return;
        }
        // Set before the dispatch starts, so an exception from a bad position inside it is logged
        // once and the dispatch is not retried.
        boolean proceeded = false;
        try {
            Signature signature = joinPoint2.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean method2 = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + method2);
                if (method2) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    selectStoreItem_aroundBody0(c, adapter, view, i, joinPoint2);
                    return;
                }
            }
            // Example: previous tap at 10000 ms and this one at 10400 ms gives 400, so it is
            // dropped and only logged; at 11000 ms the gap is 1000 and the pay-type dialog opens.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                selectStoreItem_aroundBody0(c, adapter, view, i, joinPoint2);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Any Throwable in the try is printed and logged; the dispatch is run with the same
            // position only if the throw came before the dispatch started.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                selectStoreItem_aroundBody0(c, adapter, view, i, joinPoint2);
            }
        }
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("TelnorixRechargeGclidDialog.java", GclidStoreItemClickListener.class);
        // Describes a void onItemClick taking adapter, view and int position; the aspect reads
        // this through getSignature.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.obrirel.telnorix.ui.act.other.dialog.TelnorixRechargeGclidDialog$7", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 436);
    }
    
}
