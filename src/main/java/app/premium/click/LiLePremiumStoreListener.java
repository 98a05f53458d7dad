/*
 * Click handler for a store button in a premium dialog, whose every tap passes through
 * SingleClickAspect's one-second throttle called by hand. onClick wraps the tap in a join point
 * built from the static part made at class load, then calls aroundClick. aroundClick runs
 * dismissAndOpenStore directly when the aspect is disabled or the intercepted method has
 * SingleClick. Otherwise it runs it only if a second has passed since the last accepted click, and
 * that timestamp is shared with the other throttled listeners. An accepted tap closes the dialog
 * and sends the member to the store.
 */
package app.premium.click;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obrirel.telnorix.login.LoginManager;
import com.obrirel.telnorix.ui.act.mvp.me.other.premium.LiLePremiumMember;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class LiLePremiumStoreListener implements View.OnClickListener {

    public static JoinPoint.StaticPart clickJoinPoint;

    /**
     * These are the screen passed to the store call and the dialog closed before it.
     */
    public final LiLePremiumMember member;
    public final AlertDialog dialog;

    static {
        initJoinPoints();
    }

    public LiLePremiumStoreListener(LiLePremiumMember member, AlertDialog dialog) {
        this.member = member;
        this.dialog = dialog;
    }

    public static final void aroundClick(LiLePremiumStoreListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            dismissAndOpenStore(listener, view, proceedingJoinPoint);
            return;
        }
        // This flag records whether the action already ran, so the catch block never runs it
        // twice.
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
                    dismissAndOpenStore(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Drop clicks that come within one second of the last accepted one
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // The time is stored before acting. For example, with the last accepted click at
                // 8000 ms, a tap at 8700 ms gives 700 and is only logged, while one at 9000 ms
                // runs.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                dismissAndOpenStore(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // If the lookup fails before the action ran, the tap is still honoured instead of
            // being lost.
            if (!proceeded) {
                dismissAndOpenStore(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory;
        // The recorded declaring type and method shape are what getSignature returns when
        // aroundClick checks for SingleClick.
        clickJoinPoint = (factory = new Factory("LiLePremiumMember.java", LiLePremiumStoreListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.obrirel.telnorix.ui.act.mvp.me.other.premium.LiLePremiumMember$7", "android.view.View", "v", "",
                "void"), 356);
    }

    @Override
    public void onClick(View view) {
        // The listener serves as this and target, and the clicked view is the sole argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The dialog is dismissed before toStore, with false passed as its second argument.
     */
    public static final void dismissAndOpenStore(LiLePremiumStoreListener self, View target, JoinPoint proceed) {
        self.dialog.dismiss();
        LoginManager.getInstance().toStore(self.member, false);
    }
}
