/*
 * Click handler that sends the activity back through onBackPressed while letting the single-click
 * aspect throttle repeated taps. A static join-point description is built once when the class
 * loads. Each click wraps itself and the view into a join point and hands it to throttleClick,
 * which decides whether backClick runs. The last-click time is read and written through
 * SingleClickAspect's static accessors, so it is shared state rather than per-listener.
 */
package app.telnorix.ui.act.other;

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
    public final VideoPlayerActivity activity;

    public static void initPointcut() {
        Factory factory = new Factory("LiLeSimplePlayer.java", ThrottledClickListener.class);
        // Describes the public void onClick(View) method as a method-execution join point, and
        // onClick reuses this static part for every click.
        clickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1",
                        "onClick",
                        "com.obrirel.telnorix.ui.act.other.LiLeSimplePlayer$2",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                85);
    }

    public static JoinPoint.StaticPart clickStaticPart;

    static {
        ThrottledClickListener.initPointcut();
    }

    public ThrottledClickListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        throttleClick(this, view, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void backClick(ThrottledClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.onBackPressed();
    }

    public static final void throttleClick(ThrottledClickListener listener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, every click goes straight through with no timing check.
        if (!SingleClickAspect.isEnabled(aspect)) {
            backClick(listener, view, proceedingJoinPoint);
        } else {
            boolean proceeded = false;
            try {
                Signature signature = proceedingJoinPoint.getSignature();
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature) signature).getMethod();
                    boolean excepted;
                    // A method marked with SingleClick is exempt from throttling and always
                    // proceeds.
                    if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                        excepted = true;
                    } else {
                        excepted = false;
                    }

                    Logger.d("AOP", "the click method is except=" + excepted);
                    if (excepted) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        proceeded = true;
                        backClick(listener, view, proceedingJoinPoint);
                        return;
                    }
                }

                // Clicks at least 1000 ms apart pass. With the last click at 10,000 ms, a tap at
                // 10,600 ms gives 600 and is dropped, while one at 11,000 ms gives 1000, runs and
                // updates the stored time.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    backClick(listener, view, proceedingJoinPoint);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = " );
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                if (!proceeded) {
                    backClick(listener, view, proceedingJoinPoint);
                }
            }

        }
    }
}
