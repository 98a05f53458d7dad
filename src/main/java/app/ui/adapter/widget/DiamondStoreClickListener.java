/*
 * Forwards a click on a store item to DiamondGpStoreAdapter's item-click listener, reporting the
 * holder's item view and the position captured when the listener was built. The class initializer
 * prepares an AspectJ static join point. onClick wraps each click in a join point and passes it to
 * onClickAround, which either runs onClickBody or drops the click. Throttle state is the static
 * last-click time on SingleClickAspect, read and written here.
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

public class DiamondStoreClickListener implements View.OnClickListener {

    /**
     * Set by the static initializer when the class loads, so it is ready before the first onClick
     * builds a join point from it.
     */
    public static JoinPoint.StaticPart onClickStaticPart;
    public final DiamondGpStoreAdapter adapter;
    public final DiamondGpStoreAdapter.DiamondStoreHolder holder;
    public final int position;

    static {
        initStaticParts();
    }

    public DiamondStoreClickListener(final DiamondGpStoreAdapter adapter, DiamondGpStoreAdapter.DiamondStoreHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    // Woven click throttle: runs the click at most once per second unless the method is marked exempt
    public static final void onClickAround(DiamondStoreClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect reports throttling off, the click runs straight away and the shared
        // timestamp is neither read nor updated.
        if (!SingleClickAspect.isThrottleEnabled(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                // If reflection cannot resolve the method, method is null and the click counts as
                // not exempt, falling through to the time check.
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
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // The stamp is taken only for clicks that pass, so a burst of rapid clicks is
                // measured from the last accepted one, not the last attempted one.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("DiamondGPStoreAdapter.java", DiamondStoreClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.adapter.main.DiamondGPStoreAdapter$1",
                "android.view.View", "view", "", "void"), 114);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(DiamondStoreClickListener listener, View view, JoinPoint joinPoint) {
        if (DiamondGpStoreAdapter.getListener(listener.adapter) != null) {
            // Passes holder.itemView, not the view argument, so the listener receives the item
            // view whatever view this listener was attached to.
            DiamondGpStoreAdapter.getListener(listener.adapter).onItemClick(listener.holder.itemView, listener.position);
        }
    }
}
