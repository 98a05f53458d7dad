/*
 * Handles a tap on the match user close control: it logs a close analytics event, sets result 100
 * on the held MatchUserRecommendDialog and finishes it. A one-second throttle guards this. onClick
 * wraps the tapped view in a join point built from staticPart and hands it to onClick_aroundBody0,
 * which gates onCloseClicked. The throttle clock is the static last click time kept by
 * SingleClickAspect, so it is shared with MatchHostCloseClickListener.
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

public class MatchUserCloseClickListener implements View.OnClickListener {

    /**
     * Just dismiss recommend match user dialog if the close button clicked.
     */
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        onClick_aroundBody0(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        // Loading the class sets staticPart before any instance can be clicked. The later field
        // declaration has no initializer, so it does not overwrite this.
        initStaticPart();
    }

    public static JoinPoint.StaticPart staticPart;

    public static void initStaticPart() {
        Factory factory = new Factory("LiLeAuRecommendDialog.java", MatchUserCloseClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.home.recommend.LiLeAuRecommendDialog$2", "android.view.View", "v", "", "void"), 73);
    }

    /**
     * The dialog that receives the result code and is finished; it is set only by the constructor.
     */
    public final MatchUserRecommendDialog dialog;

    public MatchUserCloseClickListener(MatchUserRecommendDialog dialog) {
        this.dialog = dialog;
    }

    public static final void onCloseClicked(MatchUserCloseClickListener listener, View v, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("match_user_recommend_dialog_close");
        // This is the same code the dialog sets in onBackPressed, so the close button and back
        // report one outcome.
        listener.dialog.setResult(100);
        listener.dialog.finish();
    }

    // Runs the click body at most once per second, unless the method carries SingleClick.
    public static final void onClick_aroundBody0(MatchUserCloseClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is off, every tap closes the dialog without a time check.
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
            // Example: the stamp is 20000 ms. A tap at 20999 gives 999 and is dropped without
            // updating the stamp. A tap at 21000 passes and becomes the new stamp.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onCloseClicked(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // Only a failure before onCloseClicked started reaches this retry, so a tap is never
            // lost to the throttle check. A body that threw part-way is not repeated.
            if (!proceeded) {
                onCloseClicked(listener, v, proceedingJoinPoint);
            }
        }
    }
}
