/*
 * Toggles the income fragment's expanded state on click, rotating the arrow image and showing or
 * hiding the expand layout to match. onClick makes a join point from the static part set once in
 * the class initializer and hands it to onClickAdvice, which runs onClickBody only through a
 * one-second throttle whose last-click time is kept in SingleClickAspect.
 */
package app.income.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.obrirel.telnorix.R;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClickAspect;
import app.aspect.SingleClickExcept;
import app.util.log.Logger;

public class ExpandClickListener implements View.OnClickListener {

    /**
     * Set by the static block before any instance exists; each click's join point is built from
     * it.
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    public final IncomeFragment fragment;
    public final ImageView arrowImage;

    static {
        initStaticPart();
    }

    public ExpandClickListener(IncomeFragment fragment, ImageView arrowImage) {
        this.fragment = fragment;
        this.arrowImage = arrowImage;
    }

    // Lets at most one click per second through, unless onClick is marked SingleClickExcept
    public static final void onClickAdvice(ExpandClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled the body runs at once, with no annotation check and no
        // last-click update.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            return;
        }
        // Tells the catch block whether the body already started, so a body that throws is not run
        // twice.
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
            // The window is shared with other listeners that use SingleClickAspect's time.
            // Example: last pass at 5000 ms, a click at 5600 gives 600 and is dropped; one at 6000
            // gives 1000 and passes.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Failures are logged and swallowed; one raised before the body ran still lets the
            // click through.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initStaticPart() {
        Factory factory = new Factory("FragmentReport.java", ExpandClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.report.FragmentReport$4",
                        "android.view.View", "v", "", "void"), 166);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(ExpandClickListener listener, View view, JoinPoint joinPoint) {
        IncomeFragment fragment = listener.fragment;
        // The flag flips first, so the animation and visibility below read the new state.
        IncomeFragment.setExpanded(fragment, ! IncomeFragment.isExpanded(fragment));

        Animation animation = AnimationUtils.loadAnimation(listener.fragment.getContext(), R.anim.income_expand_rotate);
        animation.setInterpolator(new LinearInterpolator());
        // The end frame is kept only when expanding; on collapse the arrow returns to its start
        // pose when the animation ends.
        animation.setFillAfter(IncomeFragment.isExpanded(listener.fragment));
        listener.arrowImage.startAnimation(animation);

        IncomeFragment.getExpandLayout(listener.fragment).setVisibility(
                IncomeFragment.isExpanded(listener.fragment) ? View.VISIBLE : View.GONE
        );
    }
}
