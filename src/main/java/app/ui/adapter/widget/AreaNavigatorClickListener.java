/*
 * Forwards a click on one navigator title to the item-click listener of
 * AreaCommonNavigatorAdapter, subject to a one-second throttle. onClick builds an AspectJ join
 * point from the static part prepared in the class initializer and hands it to onClickAround,
 * which decides whether onClickBody runs. The last-click time lives on SingleClickAspect and is
 * shared with every other listener that reads it. A click here can therefore be dropped because
 * another such listener fired under a second earlier.
 */
package app.ui.adapter.widget;

import android.view.View;

import app.aspect.ClickExcept;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class AreaNavigatorClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart onClickStaticPart;
    public final AreaCommonNavigatorAdapter adapter;
    public final int index;

    static {
        initStaticParts();
    }

    public AreaNavigatorClickListener(final AreaCommonNavigatorAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    // Woven click throttle: runs the click at most once per second unless the method is marked exempt
    public static final void onClickAround(AreaNavigatorClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isThrottleEnabled(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            return;
        }
        // Set just before each onClickBody call, so the catch block does not run the click a
        // second time when the body itself throws.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                if (method != null && method.isAnnotationPresent(ClickExcept.class)) {
                    except = true;
                } else {
                    except = false;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: with the last click stamped at 10000 ms, a click at 10600 gives 600 and is
            // dropped for good. A click at 11000 gives 1000, runs, and stamps 11000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // A failure before the body ran, such as in the signature lookup, still lets the click
            // through; errors thrown by the body are only logged.
            if (!proceeded) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("AreaCommonNavigatorAdapter.java", AreaNavigatorClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.obrirel.telnorix.ui.adapter.main.AreaCommonNavigatorAdapter$2", "android.view.View", "view", "",
                "void"), 87);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(AreaNavigatorClickListener listener, View view, JoinPoint joinPoint) {
        // Does nothing when the adapter has no listener set; otherwise forwards the clicked view
        // and the index fixed at construction.
        if (AreaCommonNavigatorAdapter.getListener(listener.adapter) != null) {
            AreaCommonNavigatorAdapter.getListener(listener.adapter).onItemClick(view, listener.index);
        }
    }

}
