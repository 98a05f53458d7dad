/*
 * Click listener for a chat message row that runs the adapter's translate action behind a
 * single-click throttle written out by hand. onClick builds an AspectJ join point from the static
 * part prepared at class load and passes it to aspectOnClick, which decides whether performClick
 * runs. The last click time lives in SingleClickAspect, so every listener that reads and writes it
 * shares one throttle window.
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

public class VideoChatClickThrottle implements View.OnClickListener {
    public final RoomMsgItem item;
    public final BaseViewHolder helper;
    public final VideoChatMsgAdapter adapter;

    public VideoChatClickThrottle(VideoChatMsgAdapter adapter, BaseViewHolder helper, RoomMsgItem item) {
        this.adapter = adapter;
        this.helper = helper;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The join point records this listener as both this and target, with v as its only
        // argument. The same object is then cast to ProceedingJoinPoint for the advice.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
        aspectOnClick(this, v, joinPoint,
                SingleClickAspect.getInstance(),
                (ProceedingJoinPoint) joinPoint);
    }

    // <editor-fold desc="AOP">

    public static JoinPoint.StaticPart clickPointcut;

    static {
        // Runs once at class load, so clickPointcut is set before any onClick builds a join point
        // from it.
        initPointcut();
    }

    public static void initPointcut() {
        Factory factory = new Factory("VideoChatMsgAdapter.java", VideoChatClickThrottle.class);

        // Describes the public (modifier 1) onClick(View) of VideoChatMsgAdapter$3 returning void;
        // the advice later reflects on this signature.
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.obrirel.telnorix.ui.adapter.base.VideoChatMsgAdapter$3",
                        "android.view.View", "v", "", "void"), 152);
    }

    // Woven single-click advice: a click within 1000 ms of the previous one is dropped,
    // unless the aspect is disabled or the method carries SingleClick.
    public static final void aspectOnClick(VideoChatClickThrottle click, View v, JoinPoint jp, SingleClickAspect aspect,
                                           ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, every click goes straight through and the last click time is
        // left unchanged.
        if (!SingleClickAspect.isEnabled(aspect)) {
            performClick(click, v, proceedingJoinPoint);
            return;
        }
        // Records whether performClick was reached, so the catch block never starts the action a
        // second time.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // A null method counts as not annotated and falls through to the time check.
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    performClick(click, v, proceedingJoinPoint);
                    return;
                }
            }
            // Example: last click at 10000 ms and this one at 10600 ms gives 600, under 1000, so
            // it is dropped; at 11000 ms it gives exactly 1000 and proceeds.
            long elapsedTime = System.currentTimeMillis() - SingleClickAspect.getLastClickTime();
            if (elapsedTime >= 1000L) {
                // The time is stored before the action runs, so a click that arrives during it is
                // measured from this click.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                performClick(click, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            // Any throwable lands here, including one from the action itself. The action is run
            // again only if it had not been started.
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            if (!proceeded) {
                performClick(click, v, proceedingJoinPoint);
            }
        }
    }

    /**
     * Takes the adapter, holder and item from the listener's fields and passes them to
     * VideoChatMsgAdapter.startTranslate.
     */
    public static final void performClick(VideoChatClickThrottle click, View v, JoinPoint joinPoint) {
        VideoChatMsgAdapter.startTranslate(click.adapter, click.helper, click.item);
    }

    // </editor-fold>
}
