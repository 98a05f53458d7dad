/*
 * Handles taps on the premium item list by moving the check mark to the tapped item. onItemClick
 * packs the adapter, the view and the boxed position into an AspectJ join point and passes it to
 * throttleItemClick, which may drop taps that come within a second of the last accepted click.
 * onItemClickBody moves the isChecked flag from the member's checked index to the tapped position,
 * stores the new index, logs a per-position analytics event and refreshes the bottom adapter.
 */
package app.premium.click;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.model.response.PremiumItem;
import com.obrirel.telnorix.ui.act.mvp.me.other.premium.TelnorixPremiumMember;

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

/** Moves the check mark to the clicked premium item. */
public class PremiumItemClick implements BaseQuickAdapter.OnItemClickListener {

    public static JoinPoint.StaticPart staticPart;

    public final TelnorixPremiumMember member;

    static {
        initStaticPart();
    }

    public PremiumItemClick(TelnorixPremiumMember member) {
        this.member = member;
    }

    /**
     * Runs the click body unless the previous click went through less than a second ago.
     * Methods annotated with {@link SingleClick} are never throttled.
     */
    public static final void throttleItemClick(PremiumItemClick click, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, every tap reaches the body and the shared last-click time is
        // left untouched.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onItemClickBody(click, adapter, view, position, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean excepted;
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    excepted = true;
                } else {
                    excepted = false;
                }
                Logger.d("AOP", "the click method is except=" + excepted);
                if (excepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onItemClickBody(click, adapter, view, position, proceedingJoinPoint);
                    return;
                }
            }
            // Only accepted taps move the shared mark. A dropped tap does not extend the wait, so
            // steady tapping still gets one tap through each second.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onItemClickBody(click, adapter, view, position, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onItemClickBody(click, adapter, view, position, proceedingJoinPoint);
            }
        }
    }

    public static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("TelnorixPremiumMember.java", PremiumItemClick.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                "com.obrirel.telnorix.ui.act.mvp.me.other.premium.TelnorixPremiumMember$3",
                "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                "void"), 190);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The three listener arguments go into an Object array, with the int position boxed
        // through Conversions, so the join point carries them like any intercepted call.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this,
                new Object[]{adapter, view, Conversions.intObject(position)});
        throttleItemClick(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    public static final void onItemClickBody(PremiumItemClick click, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint) {
        // Both checks must pass, so tapping the already checked item, or a position at or beyond
        // the list size, changes no flag. Example: with item 0 checked, tapping item 2 of three
        // clears item 0, sets item 2 and stores 2.
        if (TelnorixPremiumMember.getCheckedIndex(click.member) != position
                && position < TelnorixPremiumMember.getItems(click.member).size()) {
            ((PremiumItem) TelnorixPremiumMember.getItems(click.member)
                    .get(TelnorixPremiumMember.getCheckedIndex(click.member))).isChecked = false;
            ((PremiumItem) TelnorixPremiumMember.getItems(click.member).get(position)).isChecked = true;
            TelnorixPremiumMember.setCheckedIndex(click.member, position);
        }
        // The event and the refresh run even when the flags were left alone, so tapping the
        // checked item at position 1 still logs premium_bottom_dialog_item_click_1.
        Analytics.getInstance().onEvent("premium_bottom_dialog_item_click_" + position);
        TelnorixPremiumMember.getBottomAdapter(click.member).notifyDataSetChanged();
    }
}
