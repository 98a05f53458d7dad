/*
 * Handles the buy button of a TelnorixPremiumMember bottom sheet: a click closes the sheet,
 * records an analytics event and asks the member's presenter to buy the checked PremiumItem.
 * onClick wraps each click in an AspectJ join point and hands it to aroundClick, which decides
 * whether buySelected runs. That decision uses a last-click timestamp read and written through
 * static SingleClickAspect methods, so any accepted click that uses it blocks clicks here for one
 * second.
 */
package app.premium.click;

import android.view.View;

import com.obrirel.telnorix.model.response.PremiumItem;
import com.obrirel.telnorix.ui.act.mvp.me.other.premium.TelnorixPremiumMember;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.reflect.Method;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class BuySelectedClickListener implements View.OnClickListener {

    /**
     * Static description of the intercepted onClick, set once by ajc$preClinit from the static
     * block and shared by every instance.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;

    public final TelnorixPremiumMember member;
    public final BottomSheetDialog dialog;

    public BuySelectedClickListener(TelnorixPremiumMember member, BottomSheetDialog dialog) {
        this.member = member;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        JoinPoint tAjcTargetObject = Factory.makeJP(ajc$tjp_0, this, this, v);
        aroundClick(this, v, tAjcTargetObject, SingleClickAspect.getInstance(), (ProceedingJoinPoint) tAjcTargetObject);
    }

    /**
     * The dialog is dismissed before the bounds check, so the sheet closes even when nothing is
     * bought; for example, with 3 items and checked index 3, no purchase is made.
     */
    public static final void buySelected(BuySelectedClickListener listener, View v, JoinPoint joinPoint) {
        listener.dialog.dismiss();
        Analytics.getInstance().onEvent("premium_bottom_dialog_buy_click");
        if (TelnorixPremiumMember.getCheckedIndex(listener.member) < TelnorixPremiumMember.getItems(listener.member).size()) {
            PremiumItem item = (PremiumItem) TelnorixPremiumMember.getItems(listener.member).get(TelnorixPremiumMember.getCheckedIndex(listener.member));
            TelnorixPremiumMember.getPresenter(listener.member).buyProduct(item.pid);
        }
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("TelnorixPremiumMember.java", BuySelectedClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.other.premium.TelnorixPremiumMember$4", "android.view.View", "v", "", "void"), 202);
    }

    public static final void aroundClick(BuySelectedClickListener _this, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            buySelected(_this, v, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean exceptOnClick = ((method == null || !method.isAnnotationPresent(SingleClick.class)) ? false : true);
                Logger.d("AOP", "the click method is except=" + exceptOnClick);
                if (exceptOnClick) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    buySelected(_this, v, proceedingJoinPoint);
                    return;
                }
            }
            // Proceed only if at least one second passed since the last accepted click
            long time = System.currentTimeMillis() - SingleClickAspect.getLastClickTime();
            // Example: with the last accepted click at 10,000 ms, a click at 10,600 gives 600 and
            // is dropped; one at 11,000 gives 1000, runs, and moves the stamp to 11,000.
            if (time >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                buySelected(_this, v, proceedingJoinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // The flag keeps a throwing buySelected from running twice, while an error raised
            // before it ran still lets the click through.
            if (!proceeded) {
                buySelected(_this, v, proceedingJoinPoint);
            }
        }
    }

    static {
        ajc$preClinit();
    }
}
