/*
 * Dismisses an alert dialog, stops a wave view and then passes the click to an optional delegate,
 * behind a one-second click throttle. onClick builds a join point from the static clickPoint and
 * hands it to aroundOnClick. aroundOnClick chooses whether stopDismissAndDelegate runs and catches
 * anything thrown on the way. The throttle's last accepted click time is kept in
 * SingleClickAspect's static state and shared with the sibling listeners.
 */
package app.ui.widget;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obrirel.telnorix.widgets.WaveView;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

/**
 * Dismisses the dialog, stops the wave and passes the click on to the delegate.
 */
public final class WaveDismissDelegateListener implements View.OnClickListener {

    /**
     * dialog and waveView are dereferenced without a check and must be non-null; delegate may be
     * null.
     */
    public final AlertDialog dialog;
    public final WaveView waveView;
    public final View.OnClickListener delegate;

    public WaveDismissDelegateListener(AlertDialog dialog, WaveView waveView, View.OnClickListener delegate) {
        this.dialog = dialog;
        this.waveView = waveView;
        this.delegate = delegate;
    }

    /**
     * 真正的逻辑操作
     */
    public static final void stopDismissAndDelegate(WaveDismissDelegateListener waveDismissDelegateListener, View view, JoinPoint jp) {
        // Order is dismiss, stop the wave, then delegate; a throw from dismiss means the wave
        // keeps running and the delegate is skipped.
        waveDismissDelegateListener.dialog.dismiss();
        waveDismissDelegateListener.waveView.stop();
        // With a null delegate the click ends after the dialog closes and the wave stops.
        if (waveDismissDelegateListener.delegate != null) {
            waveDismissDelegateListener.delegate.onClick(view);
        }
    }

    /**
     * 声明切点代码
     */
    public static JoinPoint.StaticPart clickPoint;

    static {
        // clickPoint is set here at class load, so every onClick finds it ready.
        initJoinPoints();
    }

    /**
     * 初始化切点代码
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", WaveDismissDelegateListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$56", "android.view.View", "v", "", "void"), 1649);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Each click gets its own join point, with this as executing object and target and the
        // view as the one argument.
        JoinPoint point = Factory.makeJP(clickPoint, this, this, view);
        aroundOnClick(this, view, point, SingleClickAspect.getInstance(), (ProceedingJoinPoint) point);
    }

    /**
     * AOP 切面
     * Drops a click that follows the last one within a second, unless the method carries the annotation.
     *
     * @param proceedingJoinPoint 切入点
     */
    public static final void aroundOnClick(WaveDismissDelegateListener waveDismissDelegateListener, View view, JoinPoint jp, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A disabled aspect runs the full action on every click, outside the try, so failures go
        // to the caller.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            stopDismissAndDelegate(waveDismissDelegateListener, view, proceedingJoinPoint);
            return;
        }
        // Set before the action so that a throw from inside stopDismissAndDelegate does not
        // trigger a second run from the catch.
        boolean proceeded = false;
        try {
            Signature joinPointsSignature = proceedingJoinPoint.getSignature();
            boolean isAnnotationPresent = false;
            if (joinPointsSignature instanceof MethodSignature) {
                Method method = ((MethodSignature) joinPointsSignature).getMethod();
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    isAnnotationPresent = true;
                }
                Logger.d("AOP", "the click method is except=" + isAnnotationPresent);
                if (isAnnotationPresent) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    stopDismissAndDelegate(waveDismissDelegateListener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Needs 1000 ms or more since the shared mark: with the mark at 7000, a click at 7500
            // is dropped and one at 8000 runs the action and resets the mark to 8000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                stopDismissAndDelegate(waveDismissDelegateListener, view, proceedingJoinPoint);
                return;
            }
            // A throttled click returns here without touching the dialog, the wave or the
            // delegate.
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            // A Throwable is caught here, and the whole action runs from here only if the throw came
            // before stopDismissAndDelegate started.
            th.printStackTrace();
            // The Throwable is not rethrown, so onClick returns normally whichever branch failed.
            Logger.d("AOP", th.getMessage());
            if (!proceeded) {
                stopDismissAndDelegate(waveDismissDelegateListener, view, proceedingJoinPoint);
            }
        }
    }
}
