/*
 * Turns a click on a recommendation grid cell into a call to GridRecommendAdapter.onItemClick with
 * the position captured at construction. onClick creates an AspectJ join point from the static
 * part built when the class loads. onClickAround then applies the one-second throttle kept on
 * SingleClickAspect before running onClickBody. The body calls the adapter directly, with no null
 * check, and ignores the clicked view.
 */
package app.ui.adapter.widget;

import android.view.View;

import app.aspect.ClickExcept;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

import com.obrirel.telnorix.ui.adapter.main.GridRecommendAdapter;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class GridRecommendClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart onClickStaticPart;

    public final GridRecommendAdapter adapter;

    public final int currentPosition;

    static {
        initStaticParts();
    }

    public GridRecommendClickListener(final GridRecommendAdapter adapter, int currentPosition) {
        this.adapter = adapter;
        this.currentPosition = currentPosition;
    }

    // Woven click throttle: runs the click at most once per second unless the method is marked exempt
    public static final void onClickAround(GridRecommendClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isThrottleEnabled(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            // The signature comes from the static part, which initStaticParts builds with
            // makeMethodSig, so the exemption check depends on that method carrying ClickExcept.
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
            // The window is measured against one static timestamp, so a click accepted on any
            // listener using SingleClickAspect blocks this one for the next 1000 ms.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Catches Throwable, so errors from the adapter's onItemClick are logged and not
            // rethrown; the proceeded check keeps a failed click from running twice.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    /**
     * Describes onClick as a method-execution join point whose signature takes one View parameter
     * and returns void; getMethod later resolves it from the declaring type named here.
     */
    public static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("GridRecommendAdapter.java", GridRecommendClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.adapter.main.GridRecommendAdapter$1",
                "android.view.View", "v", "", "void"), 91);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(GridRecommendClickListener listener, View v, JoinPoint joinPoint) {
        listener.adapter.onItemClick(listener.currentPosition);
    }
}
