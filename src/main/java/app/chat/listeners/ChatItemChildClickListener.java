/*
 * Handles a tap on a child view inside a chat list row by taking the chat's history item at that
 * position and passing it, with the tapped view, to the chat screen's onItemChildClick.
 * onItemChildClick wraps each call in an AspectJ join point built from the static part set up when
 * the class loads. aroundOnItemChildClick then decides through SingleClickAspect whether
 * onItemChildClickHandle runs. The last-click time is static in SingleClickAspect, so taps on
 * ChatListItemClickListener count against the same one-second window.
 */
package app.chat.listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.model.response.ChatHistoryResponse;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class ChatItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    public final TelnorixChat chat;

    public ChatItemChildClickListener(TelnorixChat chat) {
        this.chat = chat;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Join point arguments are an Object array, so the int position is boxed through
        // Conversions.intObject.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        aroundOnItemChildClick(this, adapter, view, position, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onItemChildClickHandle(ChatItemChildClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        // The position is used unchanged as the index into the chat's data list, so it must refer
        // to an item the chat currently holds.
        ChatHistoryResponse.HistoryList item = TelnorixChat
                .getData(listener.chat).get(position);
        listener.chat.onItemChildClick(item, view);

    }

    public static final void aroundOnItemChildClick(ChatItemChildClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint point) {

        if (!SingleClickAspect.isEnabled(aspect)) {
            onItemChildClickHandle(listener, adapter, view, position, point);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = point.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // If the method resolved from the signature carries @SingleClick, the tap skips
                // the throttle; a null method counts as not annotated.
                boolean isExceptMethod = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExceptMethod);
                if (isExceptMethod) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onItemChildClickHandle(listener, adapter, view, position, point);
                    return;
                }
            }
            // Example: the last accepted tap was at 5000 ms. A tap at 5800 gives 800 and is
            // dropped; one at 6000 gives exactly 1000, runs and stores 6000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onItemChildClickHandle(listener, adapter, view, position, point);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onItemChildClickHandle(listener, adapter, view, position, point);
            }
        }
    }

    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initClickJoinPoint();
    }

    public static void initClickJoinPoint() {
        Factory factory = new Factory("TelnorixChat.java", ChatItemChildClickListener.class);
        // getMethod later resolves the method from the declaring type and parameter types named
        // here, and that lookup decides whether the @SingleClick check finds anything.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemChildClick", "com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat$12", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 709);
    }
}
