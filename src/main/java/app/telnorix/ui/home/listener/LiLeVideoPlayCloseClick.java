/*
 * Click listener for the close button on the LiLeVideoPlay screen, behind the shared single-click
 * throttle. onClick builds an AspectJ join point from the static part prepared at class load and
 * passes it to aroundOnClick. aroundOnClick lets the click through when the aspect is off, when
 * the method is exempt, or when a second has passed since the last allowed click. Only then does
 * closeActivity finish the held screen.
 */
package app.telnorix.ui.home.listener;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeVideoPlay;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class LiLeVideoPlayCloseClick implements View.OnClickListener {

    public LiLeVideoPlayCloseClick(LiLeVideoPlay liLeVideoPlay) {
        this.liLeVideoPlay = liLeVideoPlay;
    }
    /**
     * Screen finished when a click is allowed; fixed at construction.
     */
    public final LiLeVideoPlay liLeVideoPlay;

    @Override
    public void onClick(View view) {
        /** aspectj  点击事件拦截**/
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        // The same join point object serves as both the plain and the proceeding argument.
        aroundOnClick(this, view, joinPoint,
                SingleClickAspect.getInstance(),
                (ProceedingJoinPoint) joinPoint);
    }

    static {
        initJoinPoints();
    }

    /**
     * Static part for every click on this listener, assigned once by the static block.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    public static void initJoinPoints() {
        Factory factory = new Factory("LiLeVideoPlay.java",
                app.telnorix.ui.home.listener.LiLeVideoPlayCloseClick.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeVideoPlay$7",
                        "android.view.View", "view", "", "void"),
                168);
    }

    public static final void aroundOnClick(app.telnorix.ui.home.listener.LiLeVideoPlayCloseClick closeClick,
                                                            View view, JoinPoint joinPoint,
                                                            SingleClickAspect aspect,
                                                            ProceedingJoinPoint proceedingJoinPoint) {
        boolean except = false;
        // A disabled aspect means no throttling at all: the screen closes on every click.
        if (!SingleClickAspect.isEnabled(aspect)) {
            closeActivity(closeClick, view, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // An @SingleClick annotation on the resolved method bypasses the time check.
                if (!(method == null || method.getAnnotation(SingleClick.class) == null)) {
                    except = true;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    closeActivity(closeClick, view, proceedingJoinPoint);
                    return;
                }
            }
            // Time gate shared through static SingleClickAspect state. A click 999 ms after the
            // last allowed one, on this or any other throttled listener, is dropped; one at 1000
            // ms or more closes the screen and restarts the window.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                closeActivity(closeClick, view, proceedingJoinPoint);
                return;
            }
            // The click was throttled, so the screen stays open.
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // If the check itself threw before the action ran, the screen is still closed. If
            // finish was what threw, it is not called again.
            if (!proceeded) {
                closeActivity(closeClick, view, proceedingJoinPoint);
            }
        }
    }

    public static final void closeActivity(app.telnorix.ui.home.listener.LiLeVideoPlayCloseClick closeClick,
                                                           View view, JoinPoint proceedingJoinPoint) {
        // Only finishes the screen; the view and join point parameters are not read.
        closeClick.liLeVideoPlay.finish();
    }
}
