/*
 * Close handler for a premium bottom sheet whose taps go through SingleClickAspect's one-second
 * throttle, invoked explicitly. onClick builds a join point from the static part created at class
 * load and passes it to aroundClick with the aspect instance. aroundClick dismisses the sheet at
 * once when the aspect is off or the intercepted method bears SingleClick. Otherwise it dismisses
 * only if a second has passed since the last accepted click on any throttled listener, because the
 * timestamp is shared.
 */
package app.premium.click;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.me.other.premium.TelnorixPremiumMember;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class TelnorixPremiumDismissListener implements View.OnClickListener {

    public static JoinPoint.StaticPart clickJoinPoint;

    /**
     * The member field is kept but not read here, and the sheet is the only thing the tap acts on.
     */
    public final TelnorixPremiumMember member;
    public final BottomSheetDialog dialog;

    static {
        initJoinPoints();
    }

    public TelnorixPremiumDismissListener(TelnorixPremiumMember member, BottomSheetDialog dialog) {
        this.member = member;
        this.dialog = dialog;
    }

    public static final void aroundClick(TelnorixPremiumDismissListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            dismissSheet(listener, view, proceedingJoinPoint);
            return;
        }
        // This flag tracks whether the sheet was already dismissed, so a later exception does not
        // dismiss it again.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    except = true;
                } else {
                    except = false;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    dismissSheet(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Drop clicks that come within one second of the last accepted one
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // A close tap at 3300 ms after an accepted click at 3000 ms gives 300 and is
                // dropped. At 4000 ms it gives 1000 and closes the sheet.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                dismissSheet(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // Reflection or logging errors before dismissal still let the tap close the sheet.
            if (!proceeded) {
                dismissSheet(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory;
        // Only the method shape in this signature matters to the throttle, which reads it to check
        // for SingleClick.
        clickJoinPoint = (factory = new Factory("TelnorixPremiumMember.java", TelnorixPremiumDismissListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.obrirel.telnorix.ui.act.mvp.me.other.premium.TelnorixPremiumMember$2", "android.view.View", "v",
                "", "void"), 183);
    }

    @Override
    public void onClick(View view) {
        // this stands as both this and target, with the view as the single argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void dismissSheet(TelnorixPremiumDismissListener self, View target, JoinPoint proceed) {
        self.dialog.dismiss();
    }
}
