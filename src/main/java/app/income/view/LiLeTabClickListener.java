/*
 * Switches the report's view pager to a fixed tab when a tab title is clicked. onClick wraps each
 * click in a join point from the static part made when the class loads and gives it to
 * onClickAdvice, which throttles to one click per second using the last-click time kept in
 * SingleClickAspect before onClickBody reaches the pager through the adapter's report.
 */
package app.income.view;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.me.report.LiLeReport;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClickAspect;
import app.aspect.SingleClickExcept;
import app.util.log.Logger;

public class LiLeTabClickListener implements View.OnClickListener {

    /**
     * Filled in by the static block, so it is ready before any click builds a join point from it.
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    public final ReportTabAdapter adapter;
    /**
     * Pager page this listener selects; set once in the constructor.
     */
    public final int tabIndex;

    static {
        initStaticPart();
    }

    public LiLeTabClickListener(ReportTabAdapter adapter, int tabIndex) {
        this.adapter = adapter;
        this.tabIndex = tabIndex;
    }

    // Lets at most one click per second through, unless onClick is marked SingleClickExcept
    public static final void onClickAdvice(LiLeTabClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Disabled aspect: the page switches on every click, without the annotation check or a
        // last-click update.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            return;
        }
        // Lets the catch block know whether the body started, so a throwing body is not rerun.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClickExcept.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: last pass at 10000 ms; a click at 10400 gives 400 and is dropped, one at
            // 11200 gives 1200 and passes, setting a fresh last-click time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Failures are logged and swallowed; a click whose check failed before the body still
            // switches the page.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initStaticPart() {
        Factory factory = new Factory("LiLeReport.java", LiLeTabClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.report.LiLeReport$2$1",
                        "android.view.View", "view", "", "void"), 114);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAdvice(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(LiLeTabClickListener listener, View view, JoinPoint joinPoint) {
        LiLeReport.getViewPager(listener.adapter.report).setCurrentItem(listener.tabIndex);
    }
}
