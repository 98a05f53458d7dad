/*
 * Closes a prize dialog and opens the gift box dialog for the prize response, but only after
 * passing a one-second click throttle whose state is kept through SingleClickAspect. onClick
 * builds an AspectJ join point from the static part made at class load and hands it to
 * throttleClick, which decides whether performClick runs.
 */
package app.ui.widget;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.obrirel.telnorix.model.PrizeWheelResponse;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public final class PrizeClaimListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public final FragmentActivity context;

    public final PrizeWheelResponse response;

    public PrizeClaimListener(AlertDialog alertDialog, FragmentActivity fragmentActivity, PrizeWheelResponse prizeWheelResponse) {
        this.dialog = alertDialog;
        this.context = fragmentActivity;
        this.response = prizeWheelResponse;
    }

    // Lets at most one click per second through, unless the click method is marked as excepted.
    public static final void throttleClick(PrizeClaimListener prizeClaimListener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {

        String key = "AOP";
        // With the aspect disabled every click goes straight through.
        if (!SingleClickAspect.isEnabled(aspect)) {
            performClick(prizeClaimListener, view, proceedingJoinPoint);
            return;
        }
        // Records whether performClick has started, so the catch block does not run it a second
        // time.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isAnnotationPresent = method != null && method.isAnnotationPresent(SingleClick.class);
                StringBuilder sb = new StringBuilder();
                sb.append("the click method is except=");
                sb.append(isAnnotationPresent);
                Logger.d(key, sb.toString());
                if (isAnnotationPresent) {
                    Logger.d(key, "the click method is except, so proceed it");
                    proceeded = true;
                    performClick(prizeClaimListener, view, proceedingJoinPoint);
                    return;
                }
            }
            // The last click time is read and written through static SingleClickAspect methods, so
            // it is shared with the other throttled listeners. With the last click at 10,000 ms, a
            // click at 10,600 is dropped, and one at 11,000 passes and becomes the new mark.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                performClick(prizeClaimListener, view, proceedingJoinPoint);
                return;
            }
            String str = "throttle the click event, view id = ";
            Logger.d(key, str);
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d(key, th.getMessage());
            // A failure inside the throttle logic still lets the click through rather than losing
            // it.
            if (!proceeded) {
                performClick(prizeClaimListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
        // The same join point is passed both as a JoinPoint and, cast, as a ProceedingJoinPoint.
        throttleClick(this, view, point, SingleClickAspect.getInstance(), (ProceedingJoinPoint) point);
    }

    static {
        initJoinPoints();
    }
    /**
     * Builds the static descriptor for the execution of a public void onClick(View) method; it
     * runs from the static initialiser, so joinPoint is set before any onClick.
     */
    public static void initJoinPoints(){
        Factory factory = new Factory("DialogFactory.java", PrizeClaimListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$19", "android.view.View", "v", "", "void"), 680);
    }

    public static final void performClick(PrizeClaimListener prizeClaimListener, View view, JoinPoint joinPoint) {
        // The prize dialog is dismissed before the gift box dialog opens.
        prizeClaimListener.dialog.dismiss();
        DialogHelper.showGiftBoxDialog(prizeClaimListener.context, prizeClaimListener.response.mGiftSystemBeans);
    }
    public static JoinPoint.StaticPart joinPoint;
}
