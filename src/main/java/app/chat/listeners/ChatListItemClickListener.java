/*
 * Each instance captures the adapter, the view holder and the history item when it is created, so
 * a click acts on that captured item rather than on one looked up by position. onClick builds a
 * join point from clickJoinPoint and hands it to aroundOnClick, which decides whether
 * onClickHandle runs. The last-click time lives statically in SingleClickAspect and is shared with
 * ChatItemChildClickListener.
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
 * Click on a row's failed-translation hint: asks for the translation again through
 * ChatListAdapter.callTranslateMessage, using the one-second click throttle.
 */
public class ChatListItemClickListener implements View.OnClickListener {

    /**
     * These three values are handed to callTranslateMessage as they were captured.
     */
    public final ChatListAdapter adapter;
    public final BaseViewHolder helper;
    public final ChatHistoryResponse.HistoryList data;

    public ChatListItemClickListener(ChatListAdapter adapter, BaseViewHolder helper, ChatHistoryResponse.HistoryList data) {
        this.adapter = adapter;
        this.helper = helper;
        this.data = data;
    }

    /**
     * This is filled by the static block below, which runs before any instance can receive a
     * click.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initClickJoinPoint();
    }

    public static void initClickJoinPoint() {
        Factory factory = new Factory("ChatListAdapter.java", ChatListItemClickListener.class);
        // getMethod later resolves the method from the declaring type and the View parameter named
        // here, and that lookup decides the @SingleClick exemption.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.msg.chat.ChatListAdapter$3", "android.view.View", "v", "", "void"), 187);
    }

    @Override
    public void onClick(View view) {
        // The clicked View is the join point's only argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundOnClick(this, view, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void aroundOnClick(ChatListItemClickListener listener, View view, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint point1) {

        // With the aspect switched off, every click goes straight to the handler.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickHandle(listener, view, point1);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = point1.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // An annotated method bypasses the throttle; a null method counts as not
                // annotated.
                boolean isExceptMethod = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExceptMethod);
                if (isExceptMethod) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickHandle(listener, view, point1);
                    return;
                }
            }
            // Example: the last accepted click was at 10000 ms. A click at 10999 gives 999 and is
            // dropped; one at 11000 runs and stores 11000. Dropped clicks leave the stored time
            // unchanged, so rapid clicking does not extend the window.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickHandle(listener, view, point1);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // The handler runs here only if it was not already dispatched, so an exception thrown
            // by the handler is not followed by a second run.
            if (!proceeded) {
                onClickHandle(listener, view, point1);
            }
        }
    }

    public static final void onClickHandle(ChatListItemClickListener listener, View view, JoinPoint point) {
        ChatListAdapter.callTranslateMessage(listener.adapter, listener.helper, listener.data);

    }
}
