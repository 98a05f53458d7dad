/*
 * Click listener for the video call panel that drops repeated clicks arriving within one second of
 * each other and forwards the rest to the panel's presenter. The static block builds a join point
 * description once per class; each click wraps the call in a join point and passes it to
 * handleClick, which checks the shared SingleClickAspect settings and last click time before
 * calling performClick.
 */
package app.video.chat.live;

import android.content.Context;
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

public class ThrottledClickListener implements View.OnClickListener {

    public final VideoCallPanel panel;
    public final Context context;

    public ThrottledClickListener(VideoCallPanel panel, Context context) {

        this.panel = panel;
        this.context = context;
    }

    public static JoinPoint.StaticPart onClickJoinPoint;

    static {
        // Must run before any onClick, because onClick reads onClickJoinPoint.
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {

        // The listener itself serves as both this and target, and the clicked view is the only
        // argument.
        JoinPoint link = Factory.makeJP(onClickJoinPoint, this, this, v);
        handleClick(this, v, link, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) link);
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("ProxyVideoView.java", ThrottledClickListener.class);

        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.video.call.ProxyVideoView$1", "android.view.View", "v", "", "void"), 51);
    }

    public static final void handleClick(ThrottledClickListener handler, View v, JoinPoint link, SingleClickAspect aspect, ProceedingJoinPoint point) {

        // With the aspect turned off, every click passes straight through and the last click time
        // is not updated.
        if (!SingleClickAspect.isEnabled(aspect)) {
            performClick(handler, v, point);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = point.getSignature();

            if (signature instanceof MethodSignature) {

                Method method = ((MethodSignature) signature).getMethod();
                // A method that carries SingleClick bypasses throttling and is never timed.
                boolean except = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + except);

                if (except) {

                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    performClick(handler, v, point);
                    return;
                }
            }

            // For example, with the last accepted click at 10000 ms, a click at 10600 ms is
            // dropped (600 < 1000), while one at 11200 ms passes and becomes the new stamp.
            long currentTimeMillis = System.currentTimeMillis();

            long lastClickTime = SingleClickAspect.getLastClickTime();

            // let at most one click through per second
            if (currentTimeMillis - lastClickTime < 1000) {

                Logger.d("AOP", "throttle the click event, view id = ");
            } else {

                // The stamp is a second clock reading, taken after the comparison, and the stamp
                // is shared through SingleClickAspect, so it applies across all listeners using
                // it.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                performClick(handler, v, point);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // proceeded guards against running the click twice: a failure before forwarding still
            // forwards it, but a failure thrown from performClick itself is not retried.
            if (!proceeded) {
                performClick(handler, v, point);
            }
        }
    }

    /**
     * Ignores the view and join point; it forwards only when the panel has a presenter, passing
     * the listener's context and true.
     */
    public static final void performClick(ThrottledClickListener handler, View v, JoinPoint link) {

        if (VideoCallPanel.getPresenter(handler.panel) != null)
            VideoCallPanel.getPresenter(handler.panel).onClick(handler.context, true);
    }
}
