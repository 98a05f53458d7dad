/*
 * Click listener for a second kind of chat message row that starts the adapter's translate action
 * only after a hand-written single-click check. onClick makes an AspectJ join point from the
 * static part built in the class initializer and passes it to aspectOnClick, which may call
 * performClick. The last click time is read and written through SingleClickAspect, so this
 * listener shares its throttle window with VideoChatClickThrottle and any other user of that time.
 */
package app.ui.adapter.item;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.model.RoomMsgItem;
import com.obrirel.telnorix.ui.adapter.base.VideoChatMsgAdapter;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class VideoChatClickThrottleAlt implements View.OnClickListener {
    public final RoomMsgItem item;
    public final BaseViewHolder helper;
    public final VideoChatMsgAdapter adapter;

    public VideoChatClickThrottleAlt(VideoChatMsgAdapter adapter, BaseViewHolder helper, RoomMsgItem item) {
        this.adapter = adapter;
        this.helper = helper;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The listener is passed as both this and target, and v is the single argument. The advice
        // receives the same join point twice, once cast to ProceedingJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
        aspectOnClick(this, v, joinPoint,
                SingleClickAspect.getInstance(),
                (ProceedingJoinPoint) joinPoint);
    }

    // <editor-fold desc="AOP">

    public static JoinPoint.StaticPart clickPointcut;

    static {
        // The static block runs before any instance can be clicked, so onClick never sees a null
        // clickPointcut.
        initPointcut();
    }

    public static void initPointcut() {
        Factory factory = new Factory("VideoChatMsgAdapter.java", VideoChatClickThrottleAlt.class);

        // The signature names the public onClick(View) of VideoChatMsgAdapter$4. It is the
        // signature whose method the advice checks for SingleClick.
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.obrirel.telnorix.ui.adapter.base.VideoChatMsgAdapter$4",
                        "android.view.View", "v", "", "void"), 159);
    }

    // Woven single-click advice: a click within 1000 ms of the previous one is dropped,
    // unless the aspect is disabled or the method carries SingleClick.
    public static final void aspectOnClick(VideoChatClickThrottleAlt click, View v, JoinPoint jp, SingleClickAspect aspect,
                                           ProceedingJoinPoint proceedingJoinPoint) {
        // A disabled aspect lets the action run immediately and skips updating the shared click
        // time.
        if (!SingleClickAspect.isEnabled(aspect)) {
            performClick(click, v, proceedingJoinPoint);
            return;
        }
        // Set just before each call to performClick, so a throwable caught later cannot trigger a
        // duplicate run.
        boolean performed = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // If reflection yields no method, the click is treated as unannotated and goes on
                // to the time check.
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    performed = true;
                    performClick(click, v, proceedingJoinPoint);
                    return;
                }
            }
            // Example: a previous click at 5000 ms and this one at 5999 ms gives 999, so it is
            // dropped; at 6000 ms the difference is 1000 and it runs.
            long elapsedTime = System.currentTimeMillis() - SingleClickAspect.getLastClickTime();
            if (elapsedTime >= 1000L) {
                // Stamping the time first means a click that arrives while the action runs is
                // measured from this one.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                performed = true;
                performClick(click, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            // A throwable from the signature lookup or from the action ends here. The action is
            // retried only when it never started.
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            if (!performed) {
                performClick(click, v, proceedingJoinPoint);
            }
        }
    }

    public static final void performClick(VideoChatClickThrottleAlt click, View v, JoinPoint joinPoint) {
        // Reads adapter, holder and item from the listener and hands them to
        // VideoChatMsgAdapter.startTranslate.
        VideoChatMsgAdapter.startTranslate(click.adapter, click.helper, click.item);
    }

    // </editor-fold>
}
