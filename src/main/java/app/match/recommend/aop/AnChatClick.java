/*
 * Turns a press of the recommend dialog's chat button into an outgoing call to the adapter entry
 * that is currently selected. onClick wraps the press in an AspectJ join point built from the
 * static part that is prepared when the class loads, then passes it to aroundClick, which decides
 * whether doClick runs. The throttle's last-click time is held statically in SingleClickAspect, so
 * every listener that goes through it shares one window.
 */
package app.match.recommend.aop;

import android.view.View;

import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.ui.act.mvp.main.home.recommend.TelnorixAnRecommendDialog;
import com.obrirel.telnorix.ui.act.mvpa.video.other.waiting.TelnorixCallingWait;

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

/**
 * Chat button listener for a TelnorixAnRecommendDialog. It starts an outgoing call to the selected
 * entry.
 */
public class AnChatClick implements View.OnClickListener {

    /**
     * Set once by the static initializer before any onClick can run. Every join point this class
     * builds reuses it.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    public final TelnorixAnRecommendDialog dialog;

    public AnChatClick(TelnorixAnRecommendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The listener is both the this and the target of the join point, and the pressed view is
        // its only argument. The same object is passed again, cast to ProceedingJoinPoint, for the
        // signature lookup.
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundClick(this, view, point, SingleClickAspect.getInstance(),
                (ProceedingJoinPoint) point);
    }

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("TelnorixAnRecommendDialog.java", AnChatClick.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.home.recommend.TelnorixAnRecommendDialog$3", "android.view.View", "v", "", "void"), 78);
    }

    public static final void doClick(AnChatClick click, View view, JoinPoint point) {
        TelnorixAnRecommendDialog.setRecommendHandled(click.dialog, true);
        Analytics.getInstance().onEvent("match_host_recommend_dialog_click_to_chat");
        // The entry at the adapter's selected position must exist and must be a SingleChatBean.
        // Otherwise get or the cast throws, so no call is placed and the dialog is not finished.
        UserListResponse.SingleChatBean singleChatBean = (UserListResponse.SingleChatBean) TelnorixAnRecommendDialog.getAdapter(click.dialog).getData().get(TelnorixAnRecommendDialog.getAdapter(click.dialog).getSelectedPosition());
        VChatMsg msg = new VChatMsg();
        msg.type = singleChatBean.callType;
        msg.name = singleChatBean.name;
        msg.aid = singleChatBean.aid;
        msg.isSelfCaller = true;
        msg.gender = 2;
        msg.fromRecommend = true;
        TelnorixCallingWait.launch(click.dialog, msg, false);
        click.dialog.finish();
    }

    // Lets the click through at most once per second unless the handler carries the SingleClick annotation
    public static final void aroundClick(AnChatClick click, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, the click runs unthrottled and outside the try. A throw from
        // doClick reaches the caller, and the last-click time is left untouched.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            doClick(click, view, proceedingJoinPoint);
            return;
        }

        // Set just before each doClick inside the try, so the catch can tell whether the handler
        // has already started.
        boolean clickHandled = false;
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
                    clickHandled = true;
                    doClick(click, view, proceedingJoinPoint);
                    return;
                }
            }

            // Example: with the last accepted click at 10,000 ms, a press at 10,600 gives 600 and
            // is dropped. A press at 11,000 gives exactly 1000, so it runs and stores the new
            // time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                clickHandled = true;
                doClick(click, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            // A Throwable raised before doClick ran inside the try makes doClick run here; one
            // from doClick itself is only logged.
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            if (!clickHandled) {
                doClick(click, view, proceedingJoinPoint);
            }
        }
    }

}
