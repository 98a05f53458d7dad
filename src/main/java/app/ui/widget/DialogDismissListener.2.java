/*
 * Dismisses an AlertDialog on click after logging an analytics event, but routes each click
 * through SingleClickAspect's throttle first. onClick builds a join point for the click and passes
 * it to aroundOnClick. That method dismisses at once when the aspect is off or the method carries
 * SingleClick, and otherwise only when at least 1000 ms have passed since the last recorded click.
 * The last click time is read and written through static SingleClickAspect calls, so it is shared
 * with every other click routed through that aspect.
 */
package app.ui.widget;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;
import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;

public final class DialogDismissListener implements android.view.View.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public static final void dismissDialog(DialogDismissListener listener, final View view, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("dialog_show_record_video_tip_close");
        listener.dialog.dismiss();
    }

    /**
     * Set once by the static initializer below; onClick reads it, so it must exist before the
     * first click.
     */
    public static /* synthetic */ JoinPoint.StaticPart joinPointStaticPart;

    static {
        initJoinPoints();
    }

    public static /* synthetic */ void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", DialogDismissListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "onClick",
                "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$48",
                "android.view.View",
                "v",
                "", "void"),
                1358);
    }

    @Override
    public void onClick(android.view.View v) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        aroundOnClick(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * If this method ends without a dismiss, the click was throttled. Example: last click at 5000
     * ms and this one at 5600 ms gives 600 < 1000, so nothing happens; at 6000 ms the gap is 1000,
     * so the dialog closes and the clock is stamped again.
     */
    public static final void aroundOnClick(DialogDismissListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint joinPoint2) {

        if(!SingleClickAspect.isEnabled(aspectOf)){
            dismissDialog(listener, v, joinPoint2);
            return ;
        }

        boolean proceeded = false;
        try {

            Signature signature = joinPoint2.getSignature();

            if (signature instanceof MethodSignature) {

                Method method = ((MethodSignature) signature).getMethod();

                boolean isExcepted = method != null && method.isAnnotationPresent(SingleClick.class);

                Logger.d("AOP", "the click method is except=" + isExcepted);

                if (isExcepted) {

                    Logger.d("AOP", "the click method is except, so proceed it");

                    proceeded = true;
                    dismissDialog(listener, v, joinPoint2);
                    return;

                }
            }


            long currentTimeMillis = System.currentTimeMillis();

            long lastClickTime = SingleClickAspect.getLastClickTime();

            boolean b = currentTimeMillis - lastClickTime >= 1000L;

            if (b) {

                SingleClickAspect.setLastClickTime(System.currentTimeMillis());

                proceeded = true;
                dismissDialog(listener, v, joinPoint2);

            } else {

                Logger.d("AOP", "throttle the click event, view id = ");
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());

            // proceeded stops a failure after the dismiss from dismissing a second time, while a
            // failure before it, such as in the signature lookup or logging, still closes the
            // dialog.
            if (!proceeded) {
                dismissDialog(listener, v, joinPoint2);
            }
        }
    }
}
