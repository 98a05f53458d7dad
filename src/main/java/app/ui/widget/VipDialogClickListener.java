/*
 * Handles a dialog button click. onClick wraps the click in an AspectJ join point and passes it to
 * aroundClick, which applies SingleClickAspect's on/off switch, the annotation exemption and a
 * one-second throttle before handleClick runs. handleClick sends an analytics event, opens the
 * premium member screen only when vip is false, and always dismisses the dialog. The static
 * initializer builds the join point template before any click can arrive.
 */
package app.ui.widget;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obrirel.telnorix.ui.act.mvp.me.other.premium.TelnorixPremiumMember;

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

public final class VipDialogClickListener implements View.OnClickListener {

    /**
     * A static template shared by every instance and built once by initJoinPoints; onClick reads
     * it on each click.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    public final boolean vip;
    public final Context context;
    public final AlertDialog dialog;

    static {
        initJoinPoints();
    }

    public VipDialogClickListener(boolean vip, Context context, AlertDialog dialog) {
        this.vip = vip;
        this.context = context;
        this.dialog = dialog;
    }

    // Woven click advice: drops repeated clicks within one second unless throttling is off or the method is exempt
    public static final void aroundClick(VipDialogClickListener listener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint pjp) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            handleClick(listener, view, pjp);
            return;
        }
        // Records whether handleClick has started, so the catch block runs the click only if it
        // has not. A failure inside handleClick is therefore logged, not retried.
        boolean proceeded = false;
        try {
            Signature signature = pjp.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                boolean isAnnotationPresent = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isAnnotationPresent);
                if (isAnnotationPresent) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    handleClick(listener, view, pjp);
                    return;
                }
            }
            // 指定时间为 1s
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleClick(listener, view, pjp);
                return;
            }
            // A throttled click ends here: the dialog stays open and no event is sent.
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // A failure before the click ran, such as while reading the signature, still lets the
            // click through.
            if (!proceeded) {
                handleClick(listener, view, pjp);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", VipDialogClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$44", "android.view.View", "v", "", "void"), 1301);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        // The same join point object serves as both the plain and the proceeding join point.
        aroundClick(this, view, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void handleClick(VipDialogClickListener listener, View view, JoinPoint joinPoint) {
        // Only the listener's fields are used; the view and join point arguments are ignored.
        if (listener.vip) {
            Analytics.getInstance().onEvent("vip_dialog_click_ok");
        } else  {
            Analytics.getInstance().onEvent("vip_dialog_click_to_active");
            TelnorixPremiumMember.startActivity(listener.context, "vip_dialog");
        }
        listener.dialog.dismiss();
    }
}
