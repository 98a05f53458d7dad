/*
 * Handles the buy button on the premium bottom sheet. onClick builds an AspectJ join point from
 * the shared static part and hands it to throttleClick, which decides whether onClickBody runs.
 * The body closes the sheet, records an analytics event and asks the member's presenter to buy the
 * item at the selected index. The throttle shares its last-click timestamp with the other
 * listeners in this package through SingleClickAspect's static getter and setter.
 */
package app.premium.click;

import android.view.View;

import com.obrirel.telnorix.model.response.PremiumItem;
import com.obrirel.telnorix.ui.act.mvp.me.other.premium.LiLePremiumMember;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

/** Buys the selected premium item from the bottom sheet dialog. */
public class PremiumBuyClick implements View.OnClickListener {

    /**
     * Static description of the intercepted onClick execution, built once in the class
     * initializer; every join point made in onClick points at it.
     */
    public static JoinPoint.StaticPart staticPart;

    public final LiLePremiumMember member;
    public final BottomSheetDialog dialog;

    static {
        initStaticPart();
    }

    public PremiumBuyClick(LiLePremiumMember member, BottomSheetDialog dialog) {
        this.member = member;
        this.dialog = dialog;
    }

    /**
     * Runs the click body unless the previous click went through less than a second ago.
     * Methods annotated with {@link SingleClick} are never throttled.
     */
    public static final void throttleClick(PremiumBuyClick click, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect reports it is disabled, the body runs at once, with no signature check
        // and no timestamp update.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(click, v, proceedingJoinPoint);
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
                    onClickBody(click, v, proceedingJoinPoint);
                    return;
                }
            }
            // Example: with the last accepted click at 5000 ms and now at 5600 ms, the gap is 600,
            // so the click is dropped; at 6000 ms the gap is 1000, so the body runs and 6000
            // becomes the new mark.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(click, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onClickBody(click, v, proceedingJoinPoint);
            }
        }
    }

    public static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("LiLePremiumMember.java", PremiumBuyClick.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.obrirel.telnorix.ui.act.mvp.me.other.premium.LiLePremiumMember$5", "android.view.View", "v", "",
                "void"), 197);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        throttleClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(PremiumBuyClick click, View v, JoinPoint joinPoint) {
        click.dialog.dismiss();
        Analytics.getInstance().onEvent("premium_bottom_dialog_buy_click");
        // Bound check on the selected index: with three price items, an index of 3 buys nothing,
        // though the sheet has already been dismissed and the event logged.
        if (LiLePremiumMember.getSelectedIndex(click.member) < LiLePremiumMember.getPriceItems(click.member).size()) {
            LiLePremiumMember.getPresenter(click.member)
                    .buyProduct(((PremiumItem) LiLePremiumMember.getPriceItems(click.member)
                            .get(LiLePremiumMember.getSelectedIndex(click.member))).pid);
        }
    }

}
