/*
 * Opens the store from the fragment's activity with a false flag when clicked, after a one-second
 * click throttle. onClick creates an AspectJ join point from the static part and the clicked view,
 * then calls the advice method. The advice runs the body without checks if the aspect is disabled,
 * runs it if the click method is annotated with SingleClick, and otherwise runs it only when at
 * least 1000 ms have passed since the last accepted click. It then stores the new time through
 * SingleClickAspect's static setter, the same setter the other listeners here use.
 */
package app.me.listener;

import android.view.View;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;

import com.obrirel.telnorix.login.LoginManager;
import com.obrirel.telnorix.ui.act.mvp.me.MeFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;

public class StoreClickListener2 implements View.OnClickListener {
    /**
     * The fragment whose activity is handed to toStore.
     */
    public final MeFragment fragment;

    public StoreClickListener2(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A fresh join point per click; the static part it uses is shared by all instances.
        JoinPoint joinPoint = Factory.makeJP(clickPoint$PT, this, this, v);
        openStore_aroundBody7$advice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }


    public static JoinPoint.StaticPart clickPoint$PT;

    static {
        // The static block fills clickPoint$PT at class load, ahead of any onClick.
        initStaticParts();
    }

    public static void initStaticParts() {
        Factory factory = new Factory("MeFragment.java", StoreClickListener2.class);
        clickPoint$PT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.MeFragment$9", "android.view.View", "v", "", "void"), 243);
    }

    public static final void openStore_aroundBody6(StoreClickListener2 my, View v, JoinPoint jcp) {
        // This passes the activity rather than the context; on a detached fragment getActivity
        // returns null, and toStore receives null.
        LoginManager.getInstance().toStore(my.fragment.getActivity(), false);
    }

    // Drops clicks that come within a second of the last one, unless the click method is excepted
    public static final void openStore_aroundBody7$advice(StoreClickListener2 my, View v, JoinPoint thisJoinPoint, SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // Disabled aspect: the action runs unthrottled and outside the try.
        if (!SingleClickAspect.isEnabled(aspect)) {
            openStore_aroundBody6(my, v, joinPoint);
            return;
        }
        // This flag records whether the action was entered, so that an exception raised inside the
        // action does not run it again.
        boolean proceeded = false;
        try {
            Signature signature = joinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    openStore_aroundBody6(my, v, joinPoint);
                    return;
                }
            }
            // Example: with the last click at 20000 ms, a click at 20400 gives 400 and is dropped,
            // while one at 21200 gives 1200 and runs.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                openStore_aroundBody6(my, v, joinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable th) {
            // An exception from the action itself is also caught here; it is printed and logged,
            // and onClick returns normally.
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // A throwable runs the action here only if it came before the action started.
            if (!proceeded) {
                openStore_aroundBody6(my, v, joinPoint);
            }
        }
    }
}
