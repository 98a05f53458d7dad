/*
 * Handles taps on the message list. onItemClick builds an AspectJ join point for the adapter, view
 * and position and passes it to aroundClickLogic, which throttles taps using the last-click time
 * stored statically in SingleClickAspect and forwards accepted ones to openMessageChat.
 * openMessageChat marks the owning MessageFragment for reload, records the tapped conversation's
 * aid and starts TelnorixChat with the item's details. The static initializer must fill
 * itemClickStaticPart before the first tap.
 */
package app.chat.msg.listener;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.model.response.MessageListBean;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;
import com.obrirel.telnorix.ui.act.mvp.msg.other.MessageFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.analytics.Analytics;

/**
 * @describe 消息点击
 */
public class MessageItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public static JoinPoint.StaticPart itemClickStaticPart;
    public final MessageFragment outer;

    public MessageItemClickListener(MessageFragment parent) {
        this.outer = parent;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        JoinPoint joinPoint = Factory.makeJP(itemClickStaticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        aroundClickLogic(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }


    static {
        // Fills itemClickStaticPart at class load; onItemClick reads it for every join point.
        initStaticParts();
    }


    public static final void openMessageChat(MessageItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint jp) {
        // A negative position returns before the analytics event. A null item returns after it, so
        // such a tap is counted but opens nothing.
        if (position < 0)
            return;
        Analytics.getInstance().onEvent("msg_list_click");
        MessageListBean indexBean = (MessageListBean) adapter.getItem(position);
        if (indexBean == null)
            return;
        // Both fragment flags are set before startActivity: the fragment is marked to reload and
        // the opened conversation's aid is recorded.
        MessageFragment.setNeedReload(listener.outer, true);
        MessageFragment.setPendingUid(listener.outer, indexBean.aid);
        Intent intent = new Intent(listener.outer.getContext(), TelnorixChat.class);
        intent.putExtra("aid", indexBean.aid);
        intent.putExtra("gender", indexBean.gender);
        intent.putExtra("name", indexBean.name);
        intent.putExtra("head", indexBean.head);
        listener.outer.startActivity(intent);
    }


    // Drops clicks that follow the previous one within a second, unless the method is marked as exempt
    public static final void aroundClickLogic(MessageItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint point) {
        if (SingleClickAspect.isEnabled(aspect)) {
            // handled records whether openMessageChat has been entered. The catch uses it to tell
            // a failure in the throttle checks from one thrown by the chat navigation.
            boolean handled = false;
            try {
                Signature signature = point.getSignature();
                if (signature instanceof MethodSignature) {
                    MethodSignature methodSignature = (MethodSignature) signature;
                    Method method = methodSignature.getMethod();
                    boolean isAnnotationPresent = method != null && method.isAnnotationPresent(SingleClick.class);
                    Logger.d("AOP", "the click method is except=" + isAnnotationPresent);
                    if (isAnnotationPresent) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        handled = true;
                        openMessageChat(listener, adapter, view, position, point);
                        return;
                    }
                }

                // Example: the last accepted tap was at 2000 ms. A tap at 2999 gives 999 and is
                // dropped; a tap at 3000 passes and stores 3000. The window is shared with other
                // listeners that use SingleClickAspect's stored time.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    // the default handler to accept click event
                    handled = true;
                    openMessageChat(listener, adapter, view, position, point);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable e) {
                // A Throwable raised after openMessageChat began is rethrown instead of opening
                // the chat a second time; anything earlier is logged and the tap goes through.
                if (handled)
                    throw e;
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                // the default handler to accept click event
                openMessageChat(listener, adapter, view, position, point);
            }
        } else {
            // weaver disabled
            openMessageChat(listener, adapter, view, position, point);
        }
    }

    public static void initStaticParts() {
        // The static part names onItemClick of the fragment's item-click type, with its three
        // parameters and void return.
        Factory factory = new Factory("MessageFragment.java", MessageItemClickListener.class);
        itemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.obrirel.telnorix.ui.act.mvp.msg.other.MessageFragment$2", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 178);
    }
}
