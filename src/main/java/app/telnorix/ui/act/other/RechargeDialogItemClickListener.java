/*
 * Item click handler for a GooglePayActivity's store list. It takes the DiamondGPStoreListBean at
 * the clicked position and asks the activity's StorePresenter to purchase it. As in the other
 * listeners in this package, onItemClick wraps the call in a join point. aroundItemClick then
 * applies SingleClickAspect's shared one-second throttle before performItemClick runs. This keeps
 * rapid taps from starting several purchases.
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
import app.pay.view.StorePresenter;
import app.util.log.Logger;

public class RechargeDialogItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Static part set by the static initializer; each onItemClick builds its join point from it.
     */
    public static JoinPoint.StaticPart staticPart;
    public final GooglePayActivity activity;

    public RechargeDialogItemClickListener(GooglePayActivity activityActivity) {
        this.activity = activityActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The int position is boxed with Conversions.intObject because join point arguments are
        // passed as an Object array.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{baseQuickAdapter, view, Conversions.intObject(i)});
        aroundItemClick(this, baseQuickAdapter, view, i, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Records the signature that aroundItemClick reads back to check for the SingleClick
     * annotation.
     */
    public static void initStaticPart() {
        Factory factory = new Factory("LiLeRechargeDialog.java", RechargeDialogItemClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.obrirel.telnorix.ui.act.other.LiLeRechargeDialog$6", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 292);
    }

    static {
        initStaticPart();
    }

    public static final void performItemClick(RechargeDialogItemClickListener rechargeDialogItemClickListener, BaseQuickAdapter baseQuickAdapter, View view, int i, JoinPoint joinPoint) {
        // Both the presenter and the adapter come from the activity at click time, so they must
        // already exist when a row is tapped.
        StorePresenter presenter = GooglePayActivity.getPresenter(rechargeDialogItemClickListener.activity);
        GooglePayActivity payActivity = rechargeDialogItemClickListener.activity;
        // The position indexes the adapter's data directly and the cast assumes each entry is a
        // DiamondGPStoreListBean. A bad position makes get throw IndexOutOfBoundsException: inside
        // aroundItemClick's try that is caught and logged, but when the aspect is disabled it
        // reaches the caller.
        presenter.purchaseWithActivity(payActivity, (DiamondGPStoreListBean) GooglePayActivity.getAdapter(payActivity).getData().get(i));
    }

    // Lets at most one click through per second unless the method is annotated as excepted.
    public static final void aroundItemClick(RechargeDialogItemClickListener rechargeDialogItemClickListener, BaseQuickAdapter baseQuickAdapter, View view, int i, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is disabled, every tap goes straight to the purchase.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            performItemClick(rechargeDialogItemClickListener, baseQuickAdapter, view, i, proceedingJoinPoint);
            return;
        }
        boolean performed = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean existAnnotation = false;
                // existAnnotation is true only for a resolved method that carries SingleClick.
                if (!(method == null || !method.isAnnotationPresent(SingleClick.class))) {
                    existAnnotation = true;
                }
                Logger.d("AOP", "the click method is except=" + existAnnotation);
                if (existAnnotation) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    performed = true;
                    performItemClick(rechargeDialogItemClickListener, baseQuickAdapter, view, i, proceedingJoinPoint);
                    return;
                }
            }
            // If the last accepted click was at 5000 ms, a tap at 5999 is dropped and a tap at
            // 6000 starts the purchase and restamps the time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                performed = true;
                performItemClick(rechargeDialogItemClickListener, baseQuickAdapter, view, i, proceedingJoinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // performed blocks a retry when the purchase call itself threw, so a failed purchase
            // is never started twice.
            if (!performed) {
                performItemClick(rechargeDialogItemClickListener, baseQuickAdapter, view, i, proceedingJoinPoint);
            }
        }
    }
}
