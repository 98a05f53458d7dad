/*
 * Throttles child-view clicks in the chat history list before they reach LiLeChat.
 * onItemChildClick wraps its arguments in an AspectJ join point, built from the static part that
 * is created once when the class loads. aroundItemChildClick then decides whether the click goes
 * on to handleHistoryClick. That method looks up the history entry at the clicked position and
 * passes it to the chat. The throttle keeps its last-click time in SingleClickAspect, so it is
 * shared with every other throttled click.
 */
package app.chat.listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.model.response.ChatHistoryResponse;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.LiLeChat;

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

// item子view點擊監聽，點擊節流邏輯已織入
public class ChatItemClickAspect implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Set by the static initializer before any click arrives, and read by makeJP on every click.
     */
    public static JoinPoint.StaticPart staticPart;

    private final LiLeChat chat;

    static {
        initStaticPart();
    }

    public ChatItemClickAspect(LiLeChat chat) {
        this.chat = chat;
    }

    // 建立onItemChildClick的連接點描述
    public static void initStaticPart() {
        Factory factory = new Factory("LiLeChat.java", ChatItemClickAspect.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemChildClick", "com.obrirel.telnorix.ui.act.mvp.msg.chat.LiLeChat$12",
                        "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                        "void"), 706);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is boxed because join point arguments are held as Objects.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        aroundItemChildClick(this, adapter, view, position, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void aroundItemChildClick(ChatItemClickAspect listener, BaseQuickAdapter adapter, View view, int position,
            JoinPoint thisJoinPoint, SingleClickAspect aspect, final ProceedingJoinPoint joinPoint) {
        // When the aspect is turned off, every click is delivered without throttling.
        if (!SingleClickAspect.isEnabled(aspect)) {
            handleHistoryClick(listener, adapter, view, position, joinPoint);
            return;
        }
        // Records whether the click has already been delivered. This stops the catch block from
        // delivering it a second time when the exception came from handleHistoryClick itself.
        boolean proceeded = false;
        try {
            Signature signature = joinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // A method marked with SingleClick skips the throttle entirely.
                boolean isExcept = method != null
                        && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    handleHistoryClick(listener, adapter, view, position, joinPoint);
                    return;
                }
            }

            // A click passes only if at least 1000 ms have gone by since the last accepted click.
            // For example, with the last click accepted at t=5000, a click at t=5600 is dropped,
            // and a click at t=6000 passes and moves the stored time to 6000.
            if ((System.currentTimeMillis() - SingleClickAspect.getLastClickTime()) >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleHistoryClick(listener, adapter, view, position, joinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // If an exception came before delivery, the click still goes through, so a broken
            // signature lookup never swallows a click.
            if (!proceeded) {
                handleHistoryClick(listener, adapter, view, position, joinPoint);
            }
        }

    }

    public static final void handleHistoryClick(ChatItemClickAspect listener, BaseQuickAdapter adapter, View view, int position,
            JoinPoint joinPoint) {
        LiLeChat chat = listener.chat;
        // The position indexes LiLeChat's data list directly, so it must lie within that list, and
        // the entry is cast to HistoryList.
        chat.onItemChildClick((ChatHistoryResponse.HistoryList) LiLeChat.getMData(chat).get(position), view);
    }
}
