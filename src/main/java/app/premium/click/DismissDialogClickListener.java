/*
 * Closes a BottomSheetDialog of LiLePremiumMember when its view is clicked, subject to a
 * one-second click throttle. onClick wraps each click in an AspectJ join point and passes it, with
 * the SingleClickAspect singleton, to aroundClick, which either calls dismissDialog or drops the
 * click. The throttle timestamp sits behind static SingleClickAspect methods, so an accepted click
 * on another listener that uses them can also block this one.
 */
package app.premium.click;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.me.other.premium.LiLePremiumMember;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.reflect.Method;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class DismissDialogClickListener implements View.OnClickListener {

    /**
     * Set by ajc$preClinit when the class loads; onClick needs it to be non-null to build the join
     * point.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;

    public final LiLePremiumMember member;
    public final BottomSheetDialog dialog;

    public DismissDialogClickListener(LiLePremiumMember member, BottomSheetDialog dialog) {
        this.member = member;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        JoinPoint tAjcTargetObject = Factory.makeJP(ajc$tjp_0, this, this, v);
        aroundClick(this, v, tAjcTargetObject, SingleClickAspect.getInstance(), (ProceedingJoinPoint) tAjcTargetObject);
    }
    public static final void dismissDialog(DismissDialogClickListener listener, View v, JoinPoint joinPoint) {
        listener.dialog.dismiss();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("LiLePremiumMember.java", DismissDialogClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.other.premium.LiLePremiumMember$3", "android.view.View", "v", "", "void"), 178);
    }

    public static final void aroundClick(DismissDialogClickListener _this, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, the dialog is closed without reading or updating the click
        // timestamp.
        if (!SingleClickAspect.isEnabled(aspect)) {
            dismissDialog(_this, v, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // A null method, or one without @SingleClick, falls through to the throttle below.
                boolean exceptOnClick = ((method == null || !method.isAnnotationPresent(SingleClick.class)) ? false : true);
                Logger.d("AOP", "the click method is except=" + exceptOnClick);
                if (exceptOnClick) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    dismissDialog(_this, v, proceedingJoinPoint);
                    return;
                }
            }
            // Proceed only if at least one second passed since the last accepted click
            long time = System.currentTimeMillis() - SingleClickAspect.getLastClickTime();
            if (time >= 1000) {
                // Only accepted clicks are stamped, so the one-second window counts from the last
                // click that ran, not from the last tap.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                dismissDialog(_this, v, proceedingJoinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // If the failure came before dismissDialog ran, the dismiss still happens; if
            // dismissDialog itself threw, the error is only logged.
            if (!proceeded) {
                dismissDialog(_this, v, proceedingJoinPoint);
            }
        }
    }

    static {
        ajc$preClinit();
    }
}
