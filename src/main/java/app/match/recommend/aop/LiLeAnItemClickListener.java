/*
 * Routes grid item clicks through a hand-built AspectJ join point and a one-second click throttle
 * before the item-click body runs. The static initializer builds onItemClickJoinPoint once; each
 * onItemClick wraps adapter, view and boxed position in a join point and passes it, with the
 * SingleClickAspect singleton, to onItemClickAdvice, which decides whether onItemClickBody runs.
 */
package app.match.recommend.aop;

import android.view.View;

import app.util.log.Logger;
import app.aspect.ExceptClick;
import app.aspect.SingleClickAspect;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class LiLeAnItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Filled once by the static initializer and read on every click, so it is always set before
     * the first click reaches onItemClick.
     */
    public static JoinPoint.StaticPart onItemClickJoinPoint;

    public final RecommendGridActivity activity;

    static {
        initJoinPoints();
    }

    public LiLeAnItemClickListener(RecommendGridActivity activity) {
        this.activity = activity;
    }

    // Click throttle: runs the click body unless the last accepted click was less than a second ago;
    // methods marked with ExceptClick are never throttled.
    public static final void onItemClickAdvice(LiLeAnItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is disabled the body runs outside the try block, so anything it throws
        // reaches the caller.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept;
                if (method != null && method.isAnnotationPresent(ExceptClick.class)) {
                    isExcept = true;
                } else {
                    isExcept = false;
                }
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
                    return;
                }
            }
            // Example: last accepted click at 5000 ms, new click at 5800 gives 800, so it is
            // dropped; a click at 6000 gives 1000 and is accepted.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoints() {
        // The static part describes a public (modifier flag 1) void onItemClick(BaseQuickAdapter,
        // View, int) execution; its MethodSignature is what the advice checks for ExceptClick.
        Factory factory = new Factory("LiLeAnRecommendDialog.java", LiLeAnItemClickListener.class);
        onItemClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                "com.obrirel.telnorix.ui.act.mvp.main.home.recommend.LiLeAnRecommendDialog$1",
                "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                "void"), 57);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        JoinPoint joinPoint = Factory.makeJP(onItemClickJoinPoint, this, this,
                new Object[]{adapter, view, Conversions.intObject(position)});
        // The join point goes in twice, once cast to ProceedingJoinPoint, which holds because
        // Factory.makeJP returns an object implementing that interface.
        onItemClickAdvice(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Although nothing happens here, an accepted click has already stamped the last-click time
     * kept by SingleClickAspect, which the other listeners in this package also check, so it can
     * throttle their clicks within the next second.
     */
    public static final void onItemClickBody(LiLeAnItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint) {
        // Item clicks are not handled.
    }
}
