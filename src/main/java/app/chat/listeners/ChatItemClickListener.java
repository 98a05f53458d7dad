/*
 * onClick builds an AspectJ join point from the static part prepared when the class initializes
 * and hands it to onClickAround, which decides whether proceedClick runs. That decision reads and
 * updates a last-click time held by SingleClickAspect rather than by the listener, so one accepted
 * tap also holds back taps on any other listener that uses that same time. proceedClick then calls
 * ChatListAdapter.callTranslateMessage with the adapter, holder and row entry captured at
 * construction.
 */
package app.chat.listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.model.response.ChatHistoryResponse;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.ChatListAdapter;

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
 * Click on a row's translate button: asks for the translation, through the single-click aspect.
 */
public class ChatItemClickListener implements View.OnClickListener {
    /**
     * Describes the onClick execution join point; preClinit assigns it from the static
     * initializer, so it is set before any instance's onClick passes it to Factory.makeJP.
     */
    public static JoinPoint.StaticPart onClickStaticPart;
    public final ChatListAdapter adapter;
    public final BaseViewHolder helper;
    public final ChatHistoryResponse.HistoryList data;

    /**
     * Log prefix
     */
    private static final String TAG = "AOP";

    static {
        preClinit();
    }

    /**
     * proceedClick passes exactly these three values to callTranslateMessage, so they must belong
     * to the row this listener is attached to.
     */
    public ChatItemClickListener(ChatListAdapter adapter, BaseViewHolder helper, ChatHistoryResponse.HistoryList data) {
        this.adapter = adapter;
        this.helper = helper;
        this.data = data;
    }

    // Lets a click through unless it follows the previous one within a second
    public static final void onClickAround(ChatItemClickListener listener, View view, JoinPoint joinPoint,
                                           SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled the click proceeds at once and the shared last-click time is
        // left untouched.
        if (!SingleClickAspect.isEnabled(aspect)) {
            proceedClick(listener, view, proceedingJoinPoint);
            return;
        }
        // Set just before each proceedClick, so the catch block never starts a second translate
        // call when the first one has itself thrown.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept;
                // A resolved method carrying @SingleClick is let through with no time check and no
                // update of the stored time.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    isExcept = true;
                } else {
                    isExcept = false;
                }
                Logger.d(TAG, "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d(TAG, "the click method is except, so proceed it");
                    proceeded = true;
                    proceedClick(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: with the last accepted click at 10,000 ms, a click at 10,600 gives 600 and
            // is dropped without touching the time, while one at 11,000 gives exactly 1000 and
            // passes, moving the stored time to 11,000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                proceedClick(listener, view, proceedingJoinPoint);
            } else {
                Logger.d(TAG, "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d(TAG, e.getMessage());
            // An exception raised before proceeding still lets the click through, so a failure in
            // the throttle logic does not swallow the tap.
            if (!proceeded) {
                proceedClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void preClinit() {
        // Builds a method-execution signature for a void onClick(View) declared on
        // ChatListAdapter$2; this is the signature onClickAround inspects for @SingleClick.
        Factory factory = new Factory("ChatListAdapter.java", ChatItemClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.msg.chat.ChatListAdapter$2",
                        "android.view.View", "v", "", "void"), 180);
    }

    @Override
    public void onClick(View v) {
        // Passes this as both the executing object and the target, with v as the only argument;
        // the cast relies on makeJP returning an object that also implements ProceedingJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void proceedClick(ChatItemClickListener listener, View view, JoinPoint joinPoint) {
        ChatListAdapter.callTranslateMessage(listener.adapter, listener.helper, listener.data);
    }
}
