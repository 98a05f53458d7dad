/*
 * Handles a click in a bottom-sheet dialog by recording the analytics event
 * "call_type_dialog_click_chat" and closing the sheet when the call-option listener reports itself
 * checked. onClick builds a join point from the static descriptor and hands it to onClickAround,
 * which decides whether onClickBody runs. That decision reads and writes the last accepted click
 * time through static accessors on SingleClickAspect. Every listener here uses the same accessors,
 * so they all share one timing window.
 */
package app.dialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.util.log.Logger;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;

public final class ChatTypeClickListener implements View.OnClickListener {
    /**
     * Built once by initJoinPoint in the static initializer; each onClick pairs it with this
     * instance and the view to form a per-click join point.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;
    public final DialogUtils.CallOptionListener val$listener;
    public final BottomSheetDialog val$dialog;

    static {
        initJoinPoint();
    }

    public ChatTypeClickListener(DialogUtils.CallOptionListener callOptionListener, BottomSheetDialog bottomSheetDialog) {
        this.val$listener = callOptionListener;
        this.val$dialog = bottomSheetDialog;
    }

    // Runs the click body at most once per second, unless throttling is off or the method carries SingleClick.
    public static final void onClickAround(ChatTypeClickListener chatTypeClickListener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With throttling switched off the body runs directly and the stored click time is left
        // untouched.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            onClickBody(chatTypeClickListener, view, proceedingJoinPoint);
            return;
        }
        // Records whether onClickBody has started, so the catch block can tell a failure in the
        // body from a failure in the signature checks.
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
                    onClickBody(chatTypeClickListener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Last accepted click at 5000 ms and a new click at 5600 ms gives 600 < 1000, so it is
            // dropped. A click at 6000 ms gives exactly 1000 and runs.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                // Reads the clock a second time, so the stored value can be slightly later than
                // the one compared above.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(chatTypeClickListener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // An exception thrown by the body itself propagates to the caller. Only failures
            // before the body started are logged and recovered from.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // A failure before the body started still runs it once, with no time check.
            onClickBody(chatTypeClickListener, view, proceedingJoinPoint);
        }
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("DialogFactory.java", ChatTypeClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.DialogFactory$52", "android.view.View", "v", "", "void"), 1468);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClickAround(this, view, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    public static final void onClickBody(ChatTypeClickListener chatTypeClickListener, View view, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("call_type_dialog_click_chat");
        // A null listener, or one whose isChecked returns false, leaves the sheet open. The
        // analytics event above is recorded either way.
        if (chatTypeClickListener.val$listener != null && chatTypeClickListener.val$listener.isChecked()) {
            chatTypeClickListener.val$dialog.dismiss();
        }
    }
}
