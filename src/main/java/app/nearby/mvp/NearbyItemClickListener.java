/*
 * Receives child clicks on nearby-list items and forwards them, with the view and position, to
 * NearbyFragment.onGreetingClickOf after a click-throttling check. onItemChildClick builds an
 * AspectJ join point from the static part prepared once in the class initializer and hands it to
 * throttleClick. throttleClick asks SingleClickAspect whether throttling is on and when the last
 * click passed. The last-click time lives in SingleClickAspect, so it is shared with any other
 * code that uses the same aspect.
 */
package app.nearby.mvp;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.ui.act.mvp.main.nearby.NearbyFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;

public class NearbyItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
   public static JoinPoint.StaticPart clickStaticPart;
   public final NearbyFragment fragment;

    static {
        preClinit();
    }

    public NearbyItemClickListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    // woven click advice: lets a click through at most once a second
    public static final void throttleClick(NearbyItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // With the aspect disabled, every click goes straight through.
        if (!SingleClickAspect.isEnabled(aspect)) {
            handleClick(listener, adapter, view, position, proceedingPoint);
            return;
        }
        // Records whether the click was delivered, so the catch block delivers it only if it has
        // not run yet and never twice.
        boolean proceeded = false;
        try {
            Signature signature = proceedingPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // methods marked with the annotation are not throttled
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
                    handleClick(listener, adapter, view, position, proceedingPoint);
                    return;
                }
            }
            // A click passes when at least 1000 ms have gone by since the last one that passed:
            // with the last at 10,000 ms, a click at 10,600 is dropped and one at 11,000 passes
            // and becomes the new last time. Dropped clicks leave the time unchanged.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleClick(listener, adapter, view, position, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // If anything throws before delivery, the click is still delivered, so an error in the
            // check does not swallow the click.
            if (!proceeded) {
                handleClick(listener, adapter, view, position, proceedingPoint);
            }
        }
    }

    /**
     * Builds the static join point once, from the class initializer, describing onItemChildClick
     * with parameters adapter, view and position and a void return; every click reuses it.
     */
    public static void preClinit() {
        Factory factory;
        clickStaticPart = (factory = new Factory("NearbyFragment.java", NearbyItemClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemChildClick",
                "com.obrirel.telnorix.ui.act.mvp.main.nearby.NearbyFragment$1",
                "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                "void"), 75);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The int position is boxed into the argument array, and the same join point object is
        // passed both as JoinPoint and as ProceedingJoinPoint.
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        throttleClick(this, adapter, view, position, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * The adapter and join point are unused; only the fragment, view and position reach the
     * greeting handler.
     */
    public static final void handleClick(NearbyItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint point) {
        NearbyFragment.onGreetingClickOf(listener.fragment, view, position);
    }
}
