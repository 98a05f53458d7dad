/*
 * Opens the followers screen from the fragment's context when its view is clicked, with clicks
 * closer than one second apart dropped. onClick packs the click into an AspectJ join point and
 * calls the advice method. The advice method checks whether the aspect is enabled, whether the
 * click method is excepted through the SingleClick annotation, and how long ago the last accepted
 * click was, then calls the action body or drops the click. The last-click time is a value read
 * and set through static SingleClickAspect methods, not a field of this listener.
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

public class FollowersClickListener implements View.OnClickListener {
    /**
     * Source of the context handed to the followers screen.
     */
    public final MeFragment fragment;

    public FollowersClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Built per click; clickPoint$PT must already be set, which the static block ensures.
        JoinPoint joinPoint = Factory.makeJP(clickPoint$PT, this, this, v);
        // The same join point object is passed both as the plain join point and as the proceeding
        // one.
        openFollowers_aroundBody1$advice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static JoinPoint.StaticPart clickPoint$PT;

    static {
        initStaticParts();
    }

    public static void initStaticParts() {
        Factory factory = new Factory("MeFragment.java", FollowersClickListener.class);
        clickPoint$PT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.MeFragment$7", "android.view.View", "v", "", "void"), 229);
    }

    public static final void openFollowers_aroundBody0(FollowersClickListener my, View v, JoinPoint jcp) {
        // getContext is passed as it is; on a detached fragment it is null, and goFollowers
        // receives that null.
        LoginManager.getInstance().goFollowers(my.fragment.getContext());
    }

    // Drops clicks that come within a second of the last one, unless the click method is excepted
    public static final void openFollowers_aroundBody1$advice(FollowersClickListener my, View v, JoinPoint thisJoinPoint, SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // When the aspect is disabled, no throttling or exception handling is applied.
        if (!SingleClickAspect.isEnabled(aspect)) {
            openFollowers_aroundBody0(my, v, joinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = joinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // Only the presence of SingleClick is checked; a null method is treated as not
                // excepted.
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    openFollowers_aroundBody0(my, v, joinPoint);
                    return;
                }
            }
            // Example: if the last accepted click was at 5000 ms, a click at 5999 gives 999 and is
            // dropped, while one at 6000 gives 1000 and runs and stores about 6000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                openFollowers_aroundBody0(my, v, joinPoint);
            } else {
                // The last-click time is not updated here, so repeated fast taps cannot keep
                // extending the window.
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // A throwable runs the action here only if it came before the action started.
            if (!proceeded) {
                openFollowers_aroundBody0(my, v, joinPoint);
            }
        }
    }
}
