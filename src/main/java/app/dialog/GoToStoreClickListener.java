/*
 * Sends the user from a dialog to the store: it logs an event, dismisses the dialog, then asks
 * LoginManager to open the store for the stored activity and flag. Clicks reach that action only
 * through aroundClick, which applies a one-second single-click window kept in SingleClickAspect's
 * static last-click time. The onClick static part is built at class load, and each click builds a
 * join point from it.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.obrirel.telnorix.login.LoginManager;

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

public final class GoToStoreClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickJoinPoint;
    public final AlertDialog dialog;
    /**
     * Passed through unchanged to LoginManager.toStore.
     */
    public final boolean flag;
    /**
     * Activity handed to the store navigation.
     */
    public final FragmentActivity context;

    static {
        initJoinPoints();
    }

    public GoToStoreClickListener(AlertDialog dialog, FragmentActivity context, boolean z) {
        this.dialog = dialog;
        this.context = context;
        this.flag = z;
    }

    public static final void performClick(GoToStoreClickListener goToStoreClickListener, View v, JoinPoint joinPoint) {
        // The event is logged and the dialog closed before navigation starts.
        Analytics.getInstance().onEvent("chat_gold_not_enough_charge");
        goToStoreClickListener.dialog.dismiss();
        LoginManager.getInstance().toStore(goToStoreClickListener.context, goToStoreClickListener.flag);
    }

    // Skips the click if it follows the previous one within a second, unless onClick is exempt.
    public static final void aroundClick(GoToStoreClickListener goToStoreClickListener, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        boolean isExceptionMethod;
        // With the aspect disabled, the store opens on every click.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            performClick(goToStoreClickListener, v, proceedingJoinPoint);
            return;
        }

        // Set to true once performClick begins, so a failure inside it does not open the store
        // again through the fallback.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // An exempt method goes straight to the store, leaving the last-click time
                // untouched.
                isExceptionMethod = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExceptionMethod);
                if (isExceptionMethod) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    performClick(goToStoreClickListener, v, proceedingJoinPoint);
                    return;
                }
            }

            // Example: with the stamp at 30,000 ms, a double tap at 30,250 is dropped (250), so
            // the store opens once; a tap at 31,000 opens it again.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                performClick(goToStoreClickListener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
            Logger.d("AOP", th2.getMessage());
            // Only errors in the checks reach this fallback; errors from the action are logged and
            // swallowed.
            if (!proceeded) {
                performClick(goToStoreClickListener, v, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", GoToStoreClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.DialogFactory$2", "android.view.View", "v", "", "void"), 175);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // This listener is both this and target, with the view as the join point's argument.
        JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, v);
        aroundClick(this, v, makeJP, SingleClickAspect.getInstance(), (ProceedingJoinPoint) makeJP);
    }
}
