/*
 * Moves the checked mark in the price list of a LiLePremiumMember bottom sheet when a row is
 * tapped, then records an analytics event and redraws the list. onItemClick packs the adapter, the
 * view and the boxed position into an AspectJ join point and passes them to aroundItemClick.
 * aroundItemClick runs selectItem at most once, subject to the one-second throttle kept through
 * SingleClickAspect. The selected index and the isChecked flags on the PremiumItem objects must
 * move together, and selectItem changes both in one step.
 */
package app.premium.click;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.model.response.PremiumItem;
import com.obrirel.telnorix.ui.act.mvp.me.other.premium.LiLePremiumMember;

import java.lang.reflect.Method;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PremiumItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public static JoinPoint.StaticPart ajc$tjp_0;

    public final LiLePremiumMember member;

    public PremiumItemClickListener(LiLePremiumMember member) {
        this.member = member;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The int position is boxed with Conversions.intObject because the join point stores its
        // arguments as an Object array.
        JoinPoint tAjcTargetObject = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        aroundItemClick(this, adapter, view, position, tAjcTargetObject, SingleClickAspect.getInstance(), (ProceedingJoinPoint) tAjcTargetObject);
    }
    /**
     * Example: with 3 items and index 0 selected, tapping 2 unchecks item 0, checks item 2, sets
     * the index to 2 and sends the event ending in item_click_2. Tapping the selected row, or a
     * position of 3 or more, changes nothing, but the event is still sent and the list is still
     * redrawn.
     */
    public static final void selectItem(PremiumItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        if (LiLePremiumMember.getSelectedIndex(listener.member) != position && position < LiLePremiumMember.getPriceItems(listener.member).size()) {
            ((PremiumItem) LiLePremiumMember.getPriceItems(listener.member).get(LiLePremiumMember.getSelectedIndex(listener.member))).isChecked = false;
            ((PremiumItem) LiLePremiumMember.getPriceItems(listener.member).get(position)).isChecked = true;
            LiLePremiumMember.setSelectedIndex(listener.member, position);
        }
        Analytics.getInstance().onEvent("premium_bottom_dialog_item_click_" + position);
        LiLePremiumMember.getBottomAdapter(listener.member).notifyDataSetChanged();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("LiLePremiumMember.java", PremiumItemClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.obrirel.telnorix.ui.act.mvp.me.other.premium.LiLePremiumMember$4", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 185);
    }

    public static final void aroundItemClick(PremiumItemClickListener _this, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            selectItem(_this, adapter, view, position, proceedingJoinPoint);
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
                    selectItem(_this, adapter, view, position, proceedingJoinPoint);
                    return;
                }
            }
            // Proceed only if at least one second passed since the last accepted click
            long time = System.currentTimeMillis() - SingleClickAspect.getLastClickTime();
            if (time >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                selectItem(_this, adapter, view, position, proceedingJoinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // A failure before selectItem ran still applies the tap, while a failure inside
            // selectItem is logged and not retried.
            if (!proceeded) {
                selectItem(_this, adapter, view, position, proceedingJoinPoint);
            }
        }
    }

    static {
        ajc$preClinit();
    }

}
