/*
 * Click listener for the player that calls TelnorixVideoPlay.praiseFor with true once a click
 * clears the shared one-second throttle. onClick turns the click into an AspectJ join point from
 * the static part prepared at class load and hands it to throttleClick. throttleClick runs
 * enableVideo at once when throttling is disabled or the method is annotated SingleClick, and
 * otherwise checks the elapsed time against the last stamp stored in SingleClickAspect. Because
 * that stamp is shared, clicks on other throttled listeners count toward the same window.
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

public class TelnorixVideoEnableClick implements View.OnClickListener {

    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    public TelnorixVideoEnableClick(TelnorixVideoPlay play) {
        this.play = play;
    }

    /**
     * Player that receives the praise; the constructor declared above assigns it.
     */
    public final TelnorixVideoPlay play;

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.getInstance();
        throttleClick(this, view, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }

    // Lets the click through at most once a second, unless throttling is off or the method is excepted.
    public static final void throttleClick(TelnorixVideoEnableClick me, View view, JoinPoint jp, SingleClickAspect
            aspect, ProceedingJoinPoint joinPoint) {
        // isEnabled receives the aspect instance fetched in onClick; when it is false, no time
        // stamp is read or written.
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

                boolean isExcepted = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcepted);

                if (isExcepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    enableVideo(me, view, joinPoint);
                    return;
                }
            }

            // Exactly 1000 ms since the last stamp is enough; at 999 ms the click is dropped with
            // only a log line and no praise.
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
            // A failing check still praises. A throw from enableVideo in the try does not run it
            // again here.
            if (!proceeded) {
                enableVideo(me, view, joinPoint);
            }
        }
    }

    public static void initJoinPoints() {
        // Runs from the static initializer, so clickJoinPoint is ready before any instance exists.
        Factory factory = new Factory("TelnorixVideoPlay.java", TelnorixVideoEnableClick.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com" +
                ".obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixVideoPlay$5", "android.view.View", "v", "",
                "void"), 140);
    }

    public static final void enableVideo(TelnorixVideoEnableClick me, View v, JoinPoint j) {
        // The true flag goes unchanged to praiseFor; the onDoubleUp path in VideoPlayerCallback
        // instead calls applyPraise on the fragment with false.
        TelnorixVideoPlay.praiseFor(me.play, true);
    }
}
