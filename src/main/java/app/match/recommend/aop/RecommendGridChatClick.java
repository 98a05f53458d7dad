/*
 * Starts an outgoing call from the recommend grid activity to the adapter entry that is currently
 * selected, when its chat button is pressed. onClick wraps the press in an AspectJ join point
 * built from the static part prepared at class load and passes it to aroundClick. aroundClick
 * applies the one-second throttle shared through SingleClickAspect before doClick. doClick marks
 * exposure as reported, records an analytics event, fills a VChatMsg from the selected entry,
 * opens the call-wait screen and finishes the activity.
 */
package app.match.recommend.aop;

import android.view.View;

import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.model.VChatMsg;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;
import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.chat.call.wait.CallWaitActivity;

public class RecommendGridChatClick implements View.OnClickListener {

    /**
     * Set once by the static initializer, before any press can reach onClick.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    public final RecommendGridActivity activity;

    public RecommendGridChatClick(RecommendGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundClick(this, view, point, SingleClickAspect.getInstance(),
                (ProceedingJoinPoint) point);
    }

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("LiLeAnRecommendDialog.java", RecommendGridChatClick.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.home.recommend.LiLeAnRecommendDialog$3", "android.view.View", "v", "", "void"), 78);
    }

    public static final void doClick(RecommendGridChatClick click, View view, JoinPoint point) {
        // Set first, so it is already true if reading the selected entry later throws.
        RecommendGridActivity.setExposureReported(click.activity, true);
        Analytics.getInstance().onEvent("match_host_recommend_dialog_click_to_chat");
        // The selected position has to index an existing SingleChatBean in the adapter's data.
        // Otherwise get or the cast throws before the message is built.
        UserListResponse.SingleChatBean singleChatBean = (UserListResponse.SingleChatBean) RecommendGridActivity.getAdapter(click.activity).getData().get(RecommendGridActivity.getAdapter(click.activity).getSelectedPosition());
        VChatMsg msg = new VChatMsg();
        msg.type = singleChatBean.callType;
        msg.name = singleChatBean.name;
        msg.aid = singleChatBean.aid;
        msg.isSelfCaller = true;
        msg.gender = 2;
        msg.fromRecommend = true;
        // The call-wait screen is launched before the activity finishes, and finish runs only if
        // the launch returns normally.
        CallWaitActivity.launchCallWait(click.activity, msg, false);
        click.activity.finish();
    }

    // Lets the click through at most once per second unless the handler carries the SingleClick annotation
    public static final void aroundClick(RecommendGridChatClick click, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, doClick runs at once and unthrottled, and its exceptions are
        // not caught here.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            doClick(click, view, proceedingJoinPoint);
            return;
        }

        boolean proceeded = false;
        try {
            // 获取方法签名
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // 获取方法上是否有这个注解
                boolean isNeedCheck = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isNeedCheck);
                if (isNeedCheck) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    doClick(click, view, proceedingJoinPoint);
                    return;
                }
            }

            // Example: a press 999 ms after the last stored time is dropped. At 1000 ms it runs
            // and stores the current time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                doClick(click, view, proceedingJoinPoint);
            } else {
                // A throttled press starts no call and leaves the activity open.
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            // A Throwable runs doClick here only if it came before doClick in the try started.
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            if (!proceeded) {
                doClick(click, view, proceedingJoinPoint);
            }
        }
    }

}
