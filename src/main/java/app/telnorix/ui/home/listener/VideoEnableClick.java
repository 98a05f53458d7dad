/*
 * Click listener that calls VideoPlayFragment.applyPraise with true, behind the shared one-second
 * throttle. Each click becomes an AspectJ join point built from the static part that the static
 * block creates once. throttleClick runs enableVideo directly when SingleClickAspect is disabled
 * or the method carries SingleClick. Otherwise it compares the current time with the last stamp
 * kept in SingleClickAspect. The other throttled listeners read the same stamp, so a click on any
 * of them can block this one for up to a second.
 */
package app.telnorix.ui.home.listener;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.VideoPlayFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class VideoEnableClick implements View.OnClickListener {

    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Fragment passed to applyPraise; the listener holds it for as long as the listener lives.
     */
    public final VideoPlayFragment fragment;

    public VideoEnableClick(VideoPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.getInstance();
        throttleClick(this, view, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }

    // Lets the click through at most once a second, unless throttling is off or the method is excepted.
    public static final void throttleClick(VideoEnableClick me, View view, JoinPoint jp, SingleClickAspect
            aspect, ProceedingJoinPoint joinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            enableVideo(me, view, joinPoint);
            return;
        }

        boolean proceeded = false;
        try {
            Signature signature = joinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();

                // A null method from the signature counts as not exempt, so the time check still
                // applies.
                boolean isExcepted = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcepted);

                if (isExcepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    enableVideo(me, view, joinPoint);
                    return;
                }
            }

            // Example: with a stamp of 20000 ms, a click at 20999 is dropped; a click at 21000
            // passes and moves the stamp to 21000.
            if ((System.currentTimeMillis() - SingleClickAspect.getLastClickTime()) >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                enableVideo(me, view, joinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            // A failing check still runs enableVideo: it runs here only if the throw came before
            // enableVideo started in the try.
            if (!proceeded) {
                enableVideo(me, view, joinPoint);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("VideoPlayFragment.java", VideoEnableClick.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com" +
                ".obrirel.telnorix.ui.act.mvp.main.home.other.VideoPlayFragment$5", "android.view.View", "v", "",
                "void"), 156);
    }

    public static final void enableVideo(VideoEnableClick me, View v, JoinPoint j) {
        // Passes true, whereas the onDoubleUp path in VideoPlayerCallback calls the same method
        // with false and without throttling.
        VideoPlayFragment.applyPraise(me.fragment, true);
    }
}
