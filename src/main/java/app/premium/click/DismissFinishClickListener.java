/*
 * Closes an AlertDialog and then finishes its LiLePremiumMember when a view is clicked, throttled
 * so that at most one click per second runs. onClick builds an AspectJ join point for the click
 * and hands it, with the SingleClickAspect singleton, to aroundClick. aroundClick either calls
 * dismissAndFinish once or drops the click. The static block fills the join point's static part
 * before any click can arrive.
 */
package app.premium.click;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obrirel.telnorix.ui.act.mvp.me.other.premium.LiLePremiumMember;

import java.lang.reflect.Method;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class DismissFinishClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart ajc$tjp_0;

    public final LiLePremiumMember member;
    public final AlertDialog dialog;

    public DismissFinishClickListener(LiLePremiumMember member, AlertDialog dialog) {
        this.member = member;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        JoinPoint tAjcTargetObject = Factory.makeJP(ajc$tjp_0, this, this, v);
        aroundClick(this, v, tAjcTargetObject, SingleClickAspect.getInstance(), (ProceedingJoinPoint) tAjcTargetObject);
    }

    /**
     * The dialog is dismissed first and the member is finished second; both happen on every
     * accepted click.
     */
    public static final void dismissAndFinish(DismissFinishClickListener listener, View v, JoinPoint joinPoint) {
        listener.dialog.dismiss();
        listener.member.finish();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("LiLePremiumMember.java", DismissFinishClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.other.premium.LiLePremiumMember$8", "android.view.View", "v", "", "void"), 363);
    }

    public static final void aroundClick(DismissFinishClickListener _this, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            dismissAndFinish(_this, v, proceedingJoinPoint);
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
                    dismissAndFinish(_this, v, proceedingJoinPoint);
                    return;
                }
            }
            // Proceed only if at least one second passed since the last accepted click
            long time = System.currentTimeMillis() - SingleClickAspect.getLastClickTime();
            // The comparison is inclusive, so a click exactly 1000 ms after the last accepted one
            // is accepted.
            if (time >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                dismissAndFinish(_this, v, proceedingJoinPoint);
                return;
            }
            // A throttled click ends here with only a debug log, and the dialog stays open.
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            // Any Throwable from the signature lookup, the timestamp calls or the action lands
            // here and is logged, not rethrown.
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            if (!proceeded) {
                dismissAndFinish(_this, v, proceedingJoinPoint);
            }
        }
    }

    static {
        ajc$preClinit();
    }

}
