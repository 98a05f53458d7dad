package app.profile.infoedit;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.me.other.info.TelnorixInfoEdit;

import java.lang.reflect.Method;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import app.util.log.Logger;
import app.analytics.Analytics;

/**
 * Click listener for the submit action. Every click passes through the single-click throttle
 * before it reaches onSubmitClick.
 */
public class SubmitClickListener2 implements View.OnClickListener {
    public final TelnorixInfoEdit edit;
    public SubmitClickListener2(TelnorixInfoEdit edit) {
        this.edit = edit;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        aroundSubmitClick(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }


    //region AOP Methods code
    static {
        // The join point metadata must exist before the first onClick, so it is built once when
        // the class loads.
        initJoinPoints();
    }

    public static JoinPoint.StaticPart onClickJoinPoint;

    public static void initJoinPoints() {
        Factory factory = new Factory("TelnorixInfoEdit.java", SubmitClickListener2.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.other.info.TelnorixInfoEdit$3", "android.view.View", "v", "", "void"), 200);
    }


    public static final void aroundSubmitClick(SubmitClickListener2 submitClickListener2, View v, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspectOf)) {
            onSubmitClick(submitClickListener2, v, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onSubmitClick(submitClickListener2, v, proceedingJoinPoint);
                    return;
                }
            }
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // The time is recorded only for accepted clicks, so dropped clicks do not extend
                // the window.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onSubmitClick(submitClickListener2, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // On an exception before the click body started, the click is still delivered rather
            // than dropped.
            if (!proceeded) {
                onSubmitClick(submitClickListener2, v, proceedingJoinPoint);
            }
        }
    }

    /**
     * Logs an analytics event suffixed with the edit type, then triggers the submit.
     */
    public static final void onSubmitClick(SubmitClickListener2 submitClickListener2, View v, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("infoedit_submit_click_" + TelnorixInfoEdit.getEditType(submitClickListener2.edit));
        TelnorixInfoEdit.triggerSubmit(submitClickListener2.edit);
    }
    //endregion
}
