/*
 * Handles a tap on the match host close control by logging a close analytics event and finishing
 * the held RecommendGridActivity, with a one-second click throttle in front. onClick builds an
 * AspectJ join point from the shared staticPart and the tapped view. It passes that join point and
 * the SingleClickAspect instance to onClick_aroundBody0, which decides whether onCloseClicked
 * runs. The last click time is read and written only through static SingleClickAspect methods. It
 * is therefore one value shared with every other listener that calls them,
 * MatchUserCloseClickListener included.
 */
package app.match.recommend.aop;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class MatchHostCloseClickListener implements View.OnClickListener {

    /**
     * The activity that onCloseClicked finishes; it is set once in the constructor.
     */
    public final RecommendGridActivity activity;

    public MatchHostCloseClickListener(RecommendGridActivity activity) {
        this.activity = activity;
    }

    /**
     * Just finish match host dialog if the close button clicked.
     */
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        onClick_aroundBody0(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        // This runs when the class loads, so staticPart exists before any onClick builds a join
        // point from it. The staticPart field declared below has no initializer, so its later
        // position in the class does not reset this value.
        initStaticPart();
    }

    public static JoinPoint.StaticPart staticPart;

    public static void initStaticPart() {
        Factory factory = new Factory("LiLeAnRecommendDialog.java", MatchHostCloseClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.home.recommend.LiLeAnRecommendDialog$2", "android.view.View", "v", "", "void"), 70);
    }

    public static final void onCloseClicked(MatchHostCloseClickListener listener, View v, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("match_host_recommend_dialog_close");
        listener.activity.finish();
    }

    // Runs the click body at most once per second, unless the method carries SingleClick.
    public static final void onClick_aroundBody0(MatchHostCloseClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is disabled, the close body runs at once and skips the throttle.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onCloseClicked(listener, v, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcepted = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcepted);
                if (isExcepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onCloseClicked(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Example: the last click was stamped at 5000 ms. A tap at 5600 gives 600, which is
            // under 1000, so it is dropped. A tap at 6000 gives 1000, so it runs and stamps 6000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onCloseClicked(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Any Throwable ends up here, including one thrown by onCloseClicked. The proceeded
            // flag stops a body that already ran from running twice. A failure before that point
            // still lets the close happen.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onCloseClicked(listener, v, proceedingJoinPoint);
            }
        }
    }
}
