/*
 * Handles the positive button of a dialog with a wave view: it dismisses the dialog, stops the
 * wave and reports a true match result. onClick wraps the click in a join point from the static
 * clickPoint and passes it to aroundOnClick. aroundOnClick filters clicks with a one-second
 * throttle before running stopAndDismiss. The throttle's last accepted click time is held in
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
 * Dismisses the dialog, stops the wave and reports a positive result.
 */
public final class WaveDismissPositiveListener implements View.OnClickListener {

    /**
     * dialog and waveView must be non-null, since stopAndDismiss uses them unchecked; listener is
     * optional.
     */
    public final AlertDialog dialog;
    public final WaveView waveView;
    public final DialogHelper.MatchResultListener listener;

    public WaveDismissPositiveListener(AlertDialog dialog, WaveView waveView, DialogHelper.MatchResultListener listener) {
        this.dialog = dialog;
        this.waveView = waveView;
        this.listener = listener;
    }

    /**
     * 真正的逻辑操作
     */
    public static final void stopAndDismiss(WaveDismissPositiveListener waveDismissPositiveListener, View view, JoinPoint jp) {
        // Dismiss and stop come before the callback, so the listener is told of the match only
        // after both have run without throwing.
        waveDismissPositiveListener.dialog.dismiss();
        waveDismissPositiveListener.waveView.stop();
        // With no listener, the click still closes the dialog and stops the wave.
        if (waveDismissPositiveListener.listener != null) {
            waveDismissPositiveListener.listener.onMatchResult(true);
        }
    }

    /**
     * 声明切点代码
     */
    public static JoinPoint.StaticPart clickPoint;

    static {
        // clickPoint is built once during class initialization and reused by every click.
        initJoinPoints();
    }

    /**
     * 初始化切点代码
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", WaveDismissPositiveListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$53", "android.view.View", "v", "", "void"), 1617);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Each click yields a new join point with this as executing object and target and the view
        // as its argument.
        JoinPoint point = Factory.makeJP(clickPoint, this, this, view);
        aroundOnClick(this, view, point, SingleClickAspect.getInstance(), (ProceedingJoinPoint) point);
    }

    /**
     * AOP 切面
     * Drops a click that follows the last one within a second, unless the method carries the annotation.
     *
     * @param proceedingJoinPoint 切入点
     */
    public static final void aroundOnClick(WaveDismissPositiveListener waveDismissPositiveListener, View view, JoinPoint jp, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A disabled aspect sends every click straight to stopAndDismiss, unthrottled and with no
        // catch.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            stopAndDismiss(waveDismissPositiveListener, view, proceedingJoinPoint);
            return;
        }
        // Flipped right before the action, so the catch can skip a second run when the action
        // itself threw.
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
                    stopAndDismiss(waveDismissPositiveListener, view, proceedingJoinPoint);
                    return;
                }
            }
            // The click runs only if at least 1000 ms have passed since the shared mark. With the
            // mark at 15000, a click at 15300 is dropped and one at 16200 reports true and sets
            // the mark to 16200.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                stopAndDismiss(waveDismissPositiveListener, view, proceedingJoinPoint);
                return;
            }
            // A throttled click ends here with no result reported.
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            // A Throwable from stopAndDismiss inside the try is caught here too; the action is
            // then not run a second time.
            th.printStackTrace();
            // The Throwable is logged and not rethrown, so onClick completes normally even after a
            // failure.
            Logger.d("AOP", th.getMessage());
            if (!proceeded) {
                stopAndDismiss(waveDismissPositiveListener, view, proceedingJoinPoint);
            }
        }
    }
}
