/*
 * Opens the store from the fragment's activity on click, passing false to LoginManager's toStore.
 * onClick builds a join point from the static part set once when the class loads and hands it to
 * onClickAdvice, which lets the body run only through a one-second throttle whose last-click time
 * is shared in SingleClickAspect.
 */
package app.me.click;

import android.view.View;

import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClickAspect;
import app.aspect.SingleClickExcept;
import app.util.log.Logger;

public class ToStoreClickListener implements View.OnClickListener {

    /**
     * Filled by the static block when the class loads, so every click can build its join point
     * from it.
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    public final MeFragment fragment;

    static {
        initStaticPart();
    }

    public ToStoreClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    // Lets at most one click per second through, unless onClick is marked SingleClickExcept
    public static final void onClickAdvice(ToStoreClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Disabled aspect: the store opens on every click, with no throttle and no last-click
        // update.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            return;
        }
        // Tells the catch block whether the body already started, so a failing body is never run
        // twice.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClickExcept.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: last pass at 2000 ms; a click at 2999 gives 999 and is dropped, one at 3000
            // gives exactly 1000 and opens the store. Any listener sharing SingleClickAspect's
            // time resets this window.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Failures are logged and swallowed; if nothing had run yet the store is still opened,
            // so a failed check does not block the click.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initStaticPart() {
        Factory factory = new Factory("MeFragment.java", ToStoreClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment$13",
                        "android.view.View", "v", "", "void"), 273);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     *  跳转至商店
     */
    public static final void onClickBody(ToStoreClickListener listener, View view, JoinPoint joinPoint) {
        LoginManager.getInstance().toStore(listener.fragment.getActivity(), false);
    }
}
