/*
 * Item click handler for a RechargePayActivity's store list. It opens the pay-type dialog for the
 * DiamondGPStoreListBean at the clicked position. onItemClick packages the tap as a join point,
 * aroundItemClick applies SingleClickAspect's shared one-second throttle, and performItemClick
 * shows the dialog. Because the last-click time is shared, a tap here within a second of an
 * accepted tap on another guarded listener is dropped.
 */
package app.telnorix.ui.act.other;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.model.bean.DiamondGPStoreListBean;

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

public class RechargeGclidItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Created once when the class loads and reused for every tap's join point.
     */
    public static JoinPoint.StaticPart staticPart;
    public final RechargePayActivity activity;

    public RechargeGclidItemClickListener(RechargePayActivity activityActivity) {
        this.activity = activityActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Join point arguments are Objects, so the position is boxed with Conversions.intObject.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{baseQuickAdapter, view, Conversions.intObject(i)});
        aroundItemClick(this, baseQuickAdapter, view, i, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Supplies the method signature that aroundItemClick resolves to look for the SingleClick
     * annotation.
     */
    public static void initStaticPart() {
        Factory factory = new Factory("LiLeRechargeGclidDialog.java", RechargeGclidItemClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.obrirel.telnorix.ui.act.other.LiLeRechargeGclidDialog$7", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 435);
    }

    static {
        initStaticPart();
    }

    public static final void performItemClick(RechargeGclidItemClickListener rechargeGclidItemClickListener, BaseQuickAdapter baseQuickAdapter, View view, int i, JoinPoint joinPoint) {
        RechargePayActivity rechargePayActivity = rechargeGclidItemClickListener.activity;
        // Reads the adapter's data at the tapped position and casts the entry to
        // DiamondGPStoreListBean. An out-of-range position throws IndexOutOfBoundsException, which
        // is swallowed and logged inside aroundItemClick's try but propagates when the aspect is
        // disabled.
        RechargePayActivity.showPayTypeDialogOf(rechargePayActivity, (DiamondGPStoreListBean) RechargePayActivity.getAdapter(rechargePayActivity).getData().get(i));
    }

    // Lets at most one click through per second unless the method is annotated as excepted.
    public static final void aroundItemClick(RechargeGclidItemClickListener rechargeGclidItemClickListener, BaseQuickAdapter baseQuickAdapter, View view, int i, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is disabled, the dialog opens on every tap.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            performItemClick(rechargeGclidItemClickListener, baseQuickAdapter, view, i, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean existAnnotation = false;
                // A null method or one without SingleClick leaves existAnnotation false, and the
                // time check decides.
                if (!(method == null || !method.isAnnotationPresent(SingleClick.class))) {
                    existAnnotation = true;
                }
                Logger.d("AOP", "the click method is except=" + existAnnotation);
                if (existAnnotation) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    performItemClick(rechargeGclidItemClickListener, baseQuickAdapter, view, i, proceedingJoinPoint);
                    return;
                }
            }
            // For example, an accepted tap at 2000 ms followed by one at 2500 ms leaves the second
            // dropped, since 500 < 1000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                performItemClick(rechargeGclidItemClickListener, baseQuickAdapter, view, i, proceedingJoinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // If showing the dialog threw, proceeded is already true and no second dialog is
            // attempted.
            if (!proceeded) {
                performItemClick(rechargeGclidItemClickListener, baseQuickAdapter, view, i, proceedingJoinPoint);
            }
        }
    }
}
