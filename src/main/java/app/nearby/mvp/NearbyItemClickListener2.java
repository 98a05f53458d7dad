/*
 * Opens a profile when a nearby-list item is tapped, dropping taps that follow an accepted one
 * within a second. onItemClick wraps each tap in an AspectJ join point and passes it, with the
 * SingleClickAspect instance, to aroundItemClick. That method runs onItemClickAction at once,
 * drops the tap, or stores the tap time and then runs it.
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

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class NearbyItemClickListener2 implements BaseQuickAdapter.OnItemClickListener {

    public final NearbyFragment nearbyFragment;

    public NearbyItemClickListener2(NearbyFragment anchorFragment) {
        nearbyFragment = anchorFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Built per tap with the position boxed; its signature decides below whether throttling
        // applies.
        JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        aroundItemClick(this, adapter, view, position, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onItemClickAction(NearbyItemClickListener2 anchorItemClickListener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        NearbyFragment.openProfileOf(anchorItemClickListener.nearbyFragment, position);
    }

    public static JoinPoint.StaticPart pointcut;

    static {
        // Runs on class load, so pointcut is set before any onItemClick can pass it to makeJP.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("NearbyFragment.java", NearbyItemClickListener2.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick",
                "com.obrirel.telnorix.ui.act.mvp.main.nearby.NearbyFragment$2",
                "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int",
                "adapter:view:position", "", "void"), 82);
    }

    // Drops a click that comes less than a second after the last accepted one.
    public static final void aroundItemClick(NearbyItemClickListener2 anchorItemClickListener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect turned off the tap runs at once, and the stored tap time is neither read
        // nor changed.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            onItemClickAction(anchorItemClickListener, adapter, view, position, proceedingJoinPoint);
            return;
        }

        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            boolean isException = false;
            // Any other signature kind leaves isException false, so the tap is throttled.
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                if (method != null && method.isAnnotationPresent(SingleClick.class))
                    isException = true;
                Logger.d("AOP", "the click method is except=" + isException);
            }

            if (isException) {
                Logger.d("AOP", "the click method is except, so proceed it");
                // Set before the call rather than after, so a Throwable raised inside the action
                // is not met by a second run in the catch.
                proceeded = true;
                onItemClickAction(anchorItemClickListener, adapter, view, position, proceedingJoinPoint);
                return;
            }
            // Example: the last accepted tap was at 10,000 ms and it is now 10,600, which gives
            // 600, so the tap is dropped; at 11,000 it gives 1,000, so the tap runs and becomes
            // the new mark.
            long delta = System.currentTimeMillis() - SingleClickAspect.getLastClickTime();
            if (delta >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onItemClickAction(anchorItemClickListener, adapter, view, position, proceedingJoinPoint);
            } else {
                // A dropped tap leaves the stored time alone, so the one-second window counts from
                // the last accepted tap and rapid tapping does not stretch it.
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Any Throwable is logged; the action runs only if the throw came before it started.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onItemClickAction(anchorItemClickListener, adapter, view, position, proceedingJoinPoint);
            }
        }
    }
}
