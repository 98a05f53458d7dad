/*
 * Opens the report screen when the bound view is clicked, unless a click went through less than a
 * second earlier. onClick creates a join point from the static part initialised at class load and
 * delegates to aroundClick. aroundClick checks whether the aspect is enabled, whether the method
 * is exempt and how long ago the shared last click was, and then calls openReport.
 */
package app.me.click;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment;
import com.obrirel.telnorix.ui.act.mvp.me.report.TelnorixReport;

import java.lang.reflect.Method;

import app.util.log.Logger;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class ReportClickListener implements View.OnClickListener {
    public final MeFragment fragment;
    public ReportClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundClick(this, v, clickJoinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) clickJoinPoint);
    }
    // Lets a click through at most once per second unless the clicked method is excepted.
    public static final void aroundClick(ReportClickListener inst, View view, JoinPoint linkClosureAndJoinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {


        //不启用不生效
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {

            // A disabled aspect forwards every click straight to openReport without reading or
            // writing the shared timestamp.
            openReport(inst, view, proceedingJoinPoint);

            return;
        }
        boolean isExcepted = false;
        // This flag is set just before each call to openReport, so the catch block can tell
        // whether the action already started.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();

            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();

                isExcepted = method != null && method.isAnnotationPresent(SingleClick.class);

                Logger.d("AOP", "the click method is except=" + isExcepted);

                if (isExcepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    openReport(inst, view, proceedingJoinPoint);
                    return;
                }
            }

            // The gap is in milliseconds and 1000 itself passes: a last click at 2,000 and a click
            // now at 3,000 gives exactly 1000, so the report screen opens.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {

                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                openReport(inst, view, proceedingJoinPoint);

            } else {

                Logger.d("AOP", "throttle the click event, view id = ");

            }
        } catch (Throwable throwable) {

            // Errors from the block above are printed and logged rather than rethrown to the click
            // dispatcher.
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());

            if (!proceeded) {
                openReport(inst, view, proceedingJoinPoint);
            }
        }

    }
    static {
        // This fills onClickStaticPart before any instance exists, so onClick has a static part to
        // build its join point from.
        initJoinPoints();
    }

    public static void initJoinPoints() {

        Factory factory = new Factory("MeFragment.java", ReportClickListener.class);

        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment$2", "android.view.View", "v", "", "void"), 144);
    }

    public static final void openReport(ReportClickListener inst, View view, JoinPoint linkClosureAndJoinPoint) {

        // A detached fragment has no context, and the click is then ignored.
        if (inst.fragment.getContext() != null) {
            TelnorixReport.startActivity(inst.fragment.getContext());
        }
    }
    public static JoinPoint.StaticPart onClickStaticPart;
}
