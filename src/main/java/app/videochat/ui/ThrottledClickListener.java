/*
 * A click listener that passes each click through the SingleClickAspect around advice, which may
 * drop it, before zooming the proxy view's presenter in. onClick builds an AspectJ join point from
 * the static part prepared in the class initializer. It hands that join point to
 * onClickAroundAdvice, which calls onClickBody at most once per click. The last-click time lives
 * in SingleClickAspect's static state, so every click the aspect throttles shares it.
 */
package app.videochat.ui;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class ThrottledClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickStaticPart;
    public final ProxyVideoView proxyView;
    public final Context context;

    static {
        // The static part must exist before any onClick builds a join point from it.
        initStaticParts();
    }

    public ThrottledClickListener(ProxyVideoView proxyView, Context context) {
        this.proxyView = proxyView;
        this.context = context;
    }

    // The click body itself, run only when the advice lets the click through
    public static final void onClickBody(ThrottledClickListener listener, View v, JoinPoint point) {
        // Nothing happens when the proxy view has no presenter.
        if (ProxyVideoView.getPresenter(listener.proxyView) != null) {
            ProxyVideoView.getPresenter(listener.proxyView).zoomIn(listener.context, true);
        }
    }

    public static void initStaticParts() {
        Factory factory;
        clickStaticPart = (factory = new Factory("ProxyVideoView.java", ThrottledClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvpa.video.call.ProxyVideoView$1",
                "android.view.View", "v", "", "void"), 51);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
        onClickAroundAdvice(this, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Drops a click that comes within 1000 ms of the last one, unless the method is annotated with SingleClick
    public static final void onClickAroundAdvice(ThrottledClickListener listener, View v, JoinPoint point,
                                                 SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // When the aspect is disabled, every click runs and the last-click time is left unchanged.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, v, proceedingPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                // A null method counts as not annotated and falls through to the time check.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    except = true;
                } else {
                    except = false;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(listener, v, proceedingPoint);
                    return;
                }
            }
            // Example: with the last click at 5000 ms, a click at 5600 ms gives a gap of 600,
            // below 1000, so it is dropped. A click at 6000 ms passes and becomes the new
            // last-click time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, v, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // If the failure came before the body ran, the click still goes through; if the body
            // itself threw, it is not run again.
            if (!proceeded) {
                onClickBody(listener, v, proceedingPoint);
            }
        }
    }
}
