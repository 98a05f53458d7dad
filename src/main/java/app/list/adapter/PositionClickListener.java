/*
 * Reports a click on one banner page, with its page index, to the adapter's current listener.
 * aroundClick dispatches at once when SingleClickAspect is disabled or the join point's method
 * carries SingleClick; otherwise it dispatches only if 1000 ms have passed since the last accepted
 * click. That timestamp is static in SingleClickAspect and shared with ThrottledItemClickListener.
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
 * Banner page click listener woven with the click-throttling aspect.
 */
public class PositionClickListener implements View.OnClickListener {
    public final BannerPagerAdapter adapter;
    public final int position;

    public PositionClickListener(BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Built once in the static block below and reused for every click's join point; aroundClick
     * checks its signature for the SingleClick annotation.
     */
    public static JoinPoint.StaticPart staticPart;

    static {
        initPointcuts();
    }

    public static void initPointcuts() {
        Factory factory = new Factory("AlbumBrowserAdapter.java", PositionClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.obrirel.telnorix.widgets.adapter.AlbumBrowserAdapter$1", "android.view.View", "view", "",
                "void"), 76);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        aroundClick(this, view, joinPoint, SingleClickAspect.getInstance(),
                (ProceedingJoinPoint) joinPoint);
    }

    public static final void dispatchClick(PositionClickListener listener, View v,
                                            JoinPoint joinPoint) {
        // The listener is looked up at click time, so one registered after the page was built
        // still gets the click; if it is null, the click is dropped.
        if (BannerPagerAdapter.getListener(listener.adapter) != null){
            BannerPagerAdapter.getListener(listener.adapter).onItemClick(v, listener.position);
        }
    }

    public static final void aroundClick(PositionClickListener listener, View v,
                                          JoinPoint link,
                                  SingleClickAspect type, ProceedingJoinPoint joinPoint) {
        if (!SingleClickAspect.isEnabled(type)) {
            dispatchClick(listener, v, joinPoint);
        } else {
            // Records whether dispatch already happened, so the catch block never delivers the
            // same click twice.
            boolean proceeded = false;
            try {
                Signature signature = joinPoint.getSignature();
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature) signature).getMethod();
                    boolean ignore = (method != null) && method.isAnnotationPresent(SingleClick.class);
                    Logger.d("AOP", "the click method is except=" + ignore);
                    if (ignore) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        proceeded = true;
                        dispatchClick(listener, v, joinPoint);
                        return;
                    }
                }
                // Clicks within 1000 ms of the previous accepted click are dropped
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                    // Only accepted clicks move the timestamp, so rapid taps do not keep extending
                    // the window; for example, taps at 0, 600 and 1100 ms deliver the first and
                    // the third.
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    dispatchClick(listener, v, joinPoint);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable throwable) {
                // If the signature or time check throws before dispatch, the click is still
                // delivered; an exception thrown by the listener itself is only logged.
                throwable.printStackTrace();
                Logger.d("AOP", throwable.getMessage());
                if (!proceeded) {
                    dispatchClick(listener, v, joinPoint);
                }
            }
        }
    }
}
