/*
 * Home-page click listener that passes each click through a one-second throttle before running
 * openBlock. onClick builds an AspectJ join point from the static part that the static initializer
 * prepares once, and throttleClick then decides whether openBlock runs. The last-click time lives
 * in SingleClickAspect, so every listener that reads it shares the same window. openBlock logs an
 * analytics event and asks the page's presenter to load videos for the page's aid, passing 1 when
 * the user's in_block is 0 and 0 otherwise.
 */
package app.telnorix.ui.home.listener;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.analytics.Analytics;
import app.util.log.Logger;

public class HomeBlockClick implements View.OnClickListener {

    /**
     * Static join-point description shared by all instances; initJoinPoints must set it before
     * onClick runs, and the static block makes sure of that.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    public final TelnorixHomePage page;

    public HomeBlockClick(TelnorixHomePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The listener serves as both this and target, and the clicked view is the single
        // argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        SingleClickAspect aspect = SingleClickAspect.getInstance();
        throttleClick(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }

    // Lets the click through at most once a second, unless throttling is off or the method is excepted.
    public static final void throttleClick(HomeBlockClick me, View v, JoinPoint j, SingleClickAspect aspect,
            ProceedingJoinPoint joinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            openBlock(me, v, joinPoint);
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
                    openBlock(me, v, joinPoint);
                    return;
                }
            }

            // Example: with a last stamp of 10000 ms, a click at 10600 gives 600 and is dropped;
            // at 11000 the gap is 1000, so the click passes and the stamp moves to 11000.
            if ((System.currentTimeMillis() - SingleClickAspect.getLastClickTime()) >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                openBlock(me, v, joinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            // A failing check still toggles. A throw from openBlock in the try is only logged
            // here.
            if (!proceeded) {
                openBlock(me, v, joinPoint);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("TelnorixHomePage.java", HomeBlockClick.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com" +
                ".obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage$8", "android.view.View", "v", "",
                "void"), 1043);
    }

    public static final void openBlock(HomeBlockClick me, View v, JoinPoint j) {
        Analytics.getInstance().onEvent("home_block_click");
        // The second argument inverts in_block: 0 becomes 1, and any other value becomes 0.
        TelnorixHomePage.getPresenter(me.page)
                .loadVideos(TelnorixHomePage.getAid(me.page), TelnorixHomePage.getUserInfo(me.page).in_block == 0 ? 1 : 0);
    }
}
