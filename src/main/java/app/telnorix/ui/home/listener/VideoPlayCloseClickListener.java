/*
 * onClick wraps the clicked View in an AspectJ join point and passes it to onClickAround, which
 * applies the throttle and, when the click passes, calls onClickBody. The static part describing
 * the onClick execution is built once when the class loads and reused by every instance.
 */
package app.telnorix.ui.home.listener;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixVideoPlay;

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
 * Close button on TelnorixVideoPlay. The click finishes the activity, after the shared
 * SingleClickAspect throttle.
 */
public class VideoPlayCloseClickListener implements View.OnClickListener {
    /**
     * Shared static descriptor; each click pairs it with this listener and the clicked view.
     */
    public static JoinPoint.StaticPart joinPointStaticPart;
    public final TelnorixVideoPlay play;

    static {
        initStaticPart();
    }

    public VideoPlayCloseClickListener(TelnorixVideoPlay play) {
        this.play = play;
    }

    // Lets one click through per second unless the method carries SingleClick
    public static final void onClickAround(VideoPlayCloseClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, the activity finishes on every click without consulting or
        // updating the shared time.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                // An exempt method skips the time check entirely and does not refresh the
                // last-click time, so it does not delay later clicks elsewhere.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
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
            // Because the last-click time is shared, a tap on another throttled control less than
            // a second earlier swallows this close tap. For example, after a previous pass at
            // 8,200 ms, a close tap at 8,900 ms is dropped.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // A throttle failure still finishes the activity. A failure inside finish is logged
            // and not retried.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initStaticPart() {
        Factory factory = new Factory("TelnorixVideoPlay.java", VideoPlayCloseClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixVideoPlay$3", "android.view.View", "v", "",
                        "void"), 117);
    }

    @Override
    public void onClick(View v) {
        // The single View argument is passed as is rather than in an array.
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(VideoPlayCloseClickListener listener, View v, JoinPoint joinPoint) {
        listener.play.finish();
    }
}
