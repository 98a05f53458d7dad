/*
 * Gates item clicks on the recommend dialog's adapter through the same one-second throttle that
 * the button listeners use. onItemClick packs the adapter, view and position into an AspectJ join
 * point built from the static part that initJoinPoints sets up at class load. aroundClick then
 * decides whether those values reach doClick.
 */
package app.match.recommend.aop;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.ui.act.mvp.main.home.recommend.TelnorixAnRecommendDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;

/**
 * Item click listener for the adapter of a TelnorixAnRecommendDialog. Clicks pass through
 * aroundClick before doClick.
 */
public class AnItemClick implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Holds the static part describing an onItemClick that takes an adapter, a view and an int
     * position. It is filled by the static initializer before any click arrives.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    public final TelnorixAnRecommendDialog dialog;

    public AnItemClick(TelnorixAnRecommendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The int position is boxed through Conversions so the join point's argument array keeps
        // the listener's parameter order: adapter, view, position.
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        aroundClick(this, adapter, view, position, point, SingleClickAspect.getInstance(),
                (ProceedingJoinPoint) point);
    }

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("TelnorixAnRecommendDialog.java", AnItemClick.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.obrirel.telnorix.ui.act.mvp.main.home.recommend.TelnorixAnRecommendDialog$1", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 57);
    }

    public static final void doClick(AnItemClick click, BaseQuickAdapter adapter, View view, int position, JoinPoint point) {
    }

    // Lets the click through at most once per second unless the handler carries the SingleClick annotation
    public static final void aroundClick(AnItemClick click, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is off, doClick is called directly, with no throttle and no catch, and
        // the shared last-click time is not updated.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            doClick(click, adapter, view, position, proceedingJoinPoint);
            return;
        }

        // Becomes true right before doClick is entered in the try, which is what keeps the catch
        // from calling it a second time.
        boolean proceeded = false;
        try {
            // 获取方法签名
            Signature signature = proceedingJoinPoint.getSignature();
            // A signature that is not a MethodSignature skips the annotation check and goes
            // straight to the time test.
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                // A null method counts as not annotated, so the click is throttled.
                Method method = methodSignature.getMethod();
                // 获取方法上是否有这个注解
                boolean isNeedCheck = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isNeedCheck);
                if (isNeedCheck) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    doClick(click, adapter, view, position, proceedingJoinPoint);
                    return;
                }
            }

            // Example: with the last accepted click at 5,000 ms, an item tapped at 5,999 is
            // dropped. One tapped at 6,000 passes and stores the current time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                doClick(click, adapter, view, position, proceedingJoinPoint);
            } else {
                // A throttled click is simply dropped; nothing is queued or retried.
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            // A Throwable leads to doClick here only if it came before doClick started, as from
            // the signature lookup; a throw from doClick itself does not run it again.
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            if (!proceeded) {
                doClick(click, adapter, view, position, proceedingJoinPoint);
            }
        }
    }

}
