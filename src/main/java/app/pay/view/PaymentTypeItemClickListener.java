/*
 * Handles a tap on a payment-type row in a bottom sheet, passing it through SingleClickAspect's
 * throttle before acting. onItemClick wraps its arguments in a join point built from the static
 * part that initJoinPoints prepares at class load, and hands it to aroundItemClick. That method
 * dispatches straight away, dispatches exempt methods, or lets through only clicks at least a
 * second apart. It also dispatches when the check itself throws. dispatchItemClick then closes the
 * sheet and picks a presenter or contact action from the chosen PayInfo's url_type.
 */
package app.pay.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.model.response.PayInfo;
import com.obrirel.telnorix.model.bean.DiamondGPStoreListBean;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class PaymentTypeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final RechargeActivity activity;
    /**
     * Payment options shown in the sheet, read by position; as a raw List, each element is cast to
     * PayInfo when used.
     */
    public final List data;
    public final BottomSheetDialog dialog;
    /**
     * Store item handed to whichever action the chosen row selects.
     */
    public final DiamondGPStoreListBean selectedBean;

    /**
     * Filled once by the static initializer and reused by every click to build its join point.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    public PaymentTypeItemClickListener(RechargeActivity activity, List data, BottomSheetDialog dialog, DiamondGPStoreListBean selectedBean) {
        this.activity = activity;
        this.data = data;
        this.dialog = dialog;
        this.selectedBean = selectedBean;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is boxed with Conversions.intObject so the join point's argument array
        // holds only objects.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        // The same join point is passed twice, but aroundItemClick reads only the
        // ProceedingJoinPoint form.
        aroundItemClick(this, adapter, view, position, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("LiLeStore.java", PaymentTypeItemClickListener.class);
        // makeMethodSig takes modifiers, method name, declaring type, parameter types, parameter
        // names, exception types and return type; getSignature later exposes them as a
        // MethodSignature.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.obrirel.telnorix.ui.act.mvp.me.store.LiLeStore$8", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 518);
    }

    // Drops clicks that follow the previous one within a second, unless the method is marked as exempt.
    public static final void aroundItemClick(PaymentTypeItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint joinPoint2) {
        // With the aspect switched off, clicks go straight through with no throttling or logging.
        if (!SingleClickAspect.isEnabled(aspectOf)) {
            dispatchItemClick(listener, adapter, view, position, joinPoint2);
            return;
        }
        // Tracks whether the click was handed on, so the catch block doesn't dispatch a second
        // time when dispatchItemClick itself throws.
        boolean dispatched = false;
        try {
            Signature signature = joinPoint2.getSignature();
            boolean isExcept = false;
            // If the signature is not a MethodSignature, the exemption check is skipped and the
            // time check alone decides.
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    isExcept = true;
                }
                String tag = "AOP";
                Logger.d(tag, "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d(tag, "the click method is except, so proceed it");
                    dispatched = true;
                    dispatchItemClick(listener, adapter, view, position, joinPoint2);
                    return;
                }
            }
            // Example: with the last accepted click at 10,000 ms, a click at 10,600 ms gives 600,
            // below 1000, so it is dropped; at 11,000 ms the gap is exactly 1000 and the click
            // passes.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                // The last-click time is a static value on SingleClickAspect, not one kept per
                // listener.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                dispatched = true;
                dispatchItemClick(listener, adapter, view, position, joinPoint2);
                return;
            }
            // A throttled click ends here: nothing is dispatched and the sheet stays open.
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable e) {
            e.printStackTrace();
            String tag2 = "AOP";
            Logger.d(tag2, e.getMessage());
            // An error in the throttle logic falls back to dispatching, so the click is not lost.
            if (!dispatched) {
                dispatchItemClick(listener, adapter, view, position, joinPoint2);
            }
        }
    }

    public static final void dispatchItemClick(PaymentTypeItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        // Positions at or past the end of data are ignored without closing the sheet; with three
        // options, position 3 does nothing.
        if (position < listener.data.size()) {
            // The sheet closes for any in-range position, even when url_type matches no case
            // below.
            listener.dialog.dismiss();
            int url_type = ((PayInfo) listener.data.get(position)).url_type;
            // url_type picks the route: 0 purchases with the activity, 1 calls the activity's
            // contact, 2 purchases, 3 selects the item, 4 subscribes; other values only close the
            // sheet.
            if (url_type == 0) {
                RechargeActivity.getPresenter(listener.activity).purchaseWithActivity(listener.activity, listener.selectedBean);
            } else if (url_type == 1) {
                RechargeActivity.callContact(listener.activity, RechargeActivity.getContactResponse(listener.activity));
            } else if (url_type == 2) {
                RechargeActivity.getPresenter(listener.activity).purchase(listener.selectedBean);
            } else if (url_type == 3) {
                RechargeActivity.getPresenter(listener.activity).selectItem(listener.selectedBean);
            } else if (url_type == 4) {
                RechargeActivity.getPresenter(listener.activity).subscribe(listener.selectedBean);
            }
        }
    }
}
