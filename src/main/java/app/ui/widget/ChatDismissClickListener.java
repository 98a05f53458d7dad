/*
 * Handles a tap on the chat option of a bottom sheet. onClick wraps each click in a join point
 * built from the static clickPoint and passes it to aroundOnClick, which decides whether
 * trackAndDismiss runs. The throttle keeps its last accepted click time in SingleClickAspect's
 * static state, so that one timestamp is shared with every listener in this package. Whenever
 * trackAndDismiss runs it sends the analytics event, and it closes the sheet only when the
 * listener reports a video call.
 */
package app.ui.widget;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

/**
 * Reports the chat click of the call type sheet and dismisses the sheet when the listener allows it.
 */
public final class ChatDismissClickListener implements View.OnClickListener {

    /**
     * May be null; trackAndDismiss then sends the event but leaves the sheet open.
     */
    public final DialogHelper.CallTypeListener listener;
    /**
     * Not null-checked, so it must be set whenever the listener can report a video call.
     */
    public final BottomSheetDialog dialog;

    public ChatDismissClickListener(DialogHelper.CallTypeListener listener, BottomSheetDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    /**
     * 真正的逻辑操作
     */
    public static final void trackAndDismiss(ChatDismissClickListener chatDismissClickListener, View view, JoinPoint jp) {
        // The event is sent before the video-call check, so it is recorded even when the sheet
        // stays open.
        Analytics.getInstance().onEvent("call_type_dialog_click_chat");
        if (chatDismissClickListener.listener != null && chatDismissClickListener.listener.isVideoCall()) {
            chatDismissClickListener.dialog.dismiss();
        }
    }

    /**
     * 声明切点代码
     */
    public static JoinPoint.StaticPart clickPoint;

    static {
        // Runs once at class load, so clickPoint is ready before the first onClick.
        initJoinPoints();
    }

    /**
     * 初始化切点代码
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", ChatDismissClickListener.class);
        // The static part is the fixed description of the click that each onClick reuses; only the
        // per-click join point is built anew.
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$52", "android.view.View", "v", "", "void"), 1484);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // this serves as both the executing object and the target, and the clicked view is the
        // only argument.
        JoinPoint point = Factory.makeJP(clickPoint, this, this, view);
        aroundOnClick(this, view, point, SingleClickAspect.getInstance(), (ProceedingJoinPoint) point);
    }

    /**
     * AOP 切面
     * Drops a click that follows the last one within a second, unless the method carries the annotation.
     *
     * @param proceedingJoinPoint 切入点
     */
    public static final void aroundOnClick(ChatDismissClickListener chatDismissClickListener, View view, JoinPoint jp, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect off, the action runs at once with no throttle and outside the try, so
        // any Throwable goes straight to the caller.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            trackAndDismiss(chatDismissClickListener, view, proceedingJoinPoint);
            return;
        }
        // Set just before the action is called, so the catch can tell a throw from the action
        // apart from one raised earlier by the signature lookup or logging.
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
                    trackAndDismiss(chatDismissClickListener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: the last accepted click was at 5000 ms. A click at 5600 gives 600 and is
            // dropped. A click at 6000 gives 1000, passes, and stores 6000 as the new mark.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                trackAndDismiss(chatDismissClickListener, view, proceedingJoinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            // The action calls sit inside the try, so a Throwable thrown by the action itself
            // lands here and is rethrown rather than running the action again.
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            if (proceeded) {
                throw th;
            }
            // Reached only when the throw came before the action started, so the click is still
            // handled once.
            trackAndDismiss(chatDismissClickListener, view, proceedingJoinPoint);
        }
    }
}
