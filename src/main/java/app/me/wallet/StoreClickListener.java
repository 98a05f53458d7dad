/*
 * Opens the store for the recharge screen through LoginManager when clicked. onClick wraps the
 * click in an AspectJ join point built from the static part prepared at class load and passes it
 * to onClickAroundAdvice, which runs onClickBody or drops the click. The one-second window is kept
 * through SingleClickAspect and shared with the other click listeners shown here.
 */
package app.me.wallet;

import android.view.View;

import com.obrirel.telnorix.login.LoginManager;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class StoreClickListener implements View.OnClickListener {
    /**
     * Set once in the static block before any instance exists.
     */
    public static JoinPoint.StaticPart onClickStaticPart;
    public final RechargeActivity activity;

    static {
        initJoinPoints();
    }

    public StoreClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    /* Woven click advice: methods marked with SingleClick pass straight through, others at most once per second */
    public static final void onClickAroundAdvice(StoreClickListener listener, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled the click opens the store at once, unthrottled.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, v, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                // A null method, or one without SingleClick, is throttled below.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    except = true;
                } else {
                    except = false;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Worked case: last click at 2,000 ms; a click at 2,999 gives 999 and is dropped, one
            // at 3,000 gives 1,000, stores 3,000 and opens the store.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // Only a failure before the body leads to running it; an exception from the body is
            // logged and swallowed, not thrown again.
            if (!proceeded) {
                onClickBody(listener, v, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("LiLeWallet.java", StoreClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.wallet.LiLeWallet$1",
                "android.view.View", "v", "", "void"), 89);
    }

    @Override
    public void onClick(View v) {
        // The listener serves as both this and target, with the view as the sole argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAroundAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(StoreClickListener listener, View v, JoinPoint joinPoint) {
        LoginManager.getInstance().toStore(listener.activity);
    }
}
