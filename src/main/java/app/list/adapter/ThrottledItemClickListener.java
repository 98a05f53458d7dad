/*
 * Delivers a list item click to the host's item click listener, gated the same way as
 * PositionClickListener. The click goes through at once when SingleClickAspect is disabled or the
 * method carries SingleClick; otherwise it needs 1000 ms since the last accepted click. Both
 * listeners share that static timestamp, so a banner tap can suppress an item tap within the
 * window.
 */
package app.list.adapter;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

/**
 * Item click listener woven with the click-throttling aspect.
 */
public class ThrottledItemClickListener implements View.OnClickListener {
    public final BannerClickHost host;
    public final BaseViewHolder2 holder;

    public ThrottledItemClickListener(BannerClickHost host, BaseViewHolder2 holder) {
        this.host = host;
        this.holder = holder;
    }

    /**
     * Created once in the static block and passed into every join point; aroundClick reads its
     * method signature to test for SingleClick.
     */
    public static JoinPoint.StaticPart staticPart;

    static {
        initPointcuts();
    }

    public static void initPointcuts() {
        Factory factory = new Factory("RecyclerArrayAdapter.java", ThrottledItemClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.adapter.RecyclerArrayAdapter$3", "android.view.View", "v", "", "void"), 558);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        aroundClick(this, view, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void dispatchClick(ThrottledItemClickListener listener, View v, JoinPoint joinPoint) {
        // The position is read at click time, so it reflects the holder's current adapter
        // position; for example, adapter position 4 with one header reports 3.
        listener.host.mItemClickListener.onItemClick(v, listener.holder.getAdapterPosition() - listener.host.headers.size());
    }

    public static final void aroundClick(ThrottledItemClickListener listener, View v, JoinPoint link, SingleClickAspect type, ProceedingJoinPoint joinPoint) {
        if (!SingleClickAspect.isEnabled(type)) {
            dispatchClick(listener, v, joinPoint);
        } else {
            // Keeps the catch block from dispatching a click a second time.
            boolean dispatched = false;
            try {
                Signature signature = joinPoint.getSignature();
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature) signature).getMethod();
                    boolean ignore = method != null && method.isAnnotationPresent(SingleClick.class);
                    Logger.d("AOP", "the click method is except=" + ignore);
                    if (ignore) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        dispatched = true;
                        dispatchClick(listener, v, joinPoint);
                        return;
                    }
                }

                // Clicks within 1000 ms of the previous accepted click are dropped
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                    // The timestamp is set before dispatching, so a listener that throws still
                    // starts the 1000 ms window.
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    dispatched = true;
                    dispatchClick(listener, v, joinPoint);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable throwable) {
                // An exception raised before dispatch still lets the click through; one thrown by
                // the listener is only logged.
                throwable.printStackTrace();
                Logger.d("AOP", throwable.getMessage());
                if (!dispatched) {
                    dispatchClick(listener, v, joinPoint);
                }
            }
        }
    }
}
