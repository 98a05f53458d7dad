/*
 * Handles a tap on a gift-push popup. onClick builds a join point from the static part prepared in
 * the static initializer and passes it to the around-advice method, which applies a one-second
 * click throttle and either calls onClickBody or drops the click. The body logs an analytics
 * event, dismisses the popup and opens the chat screen for the event's sender. It goes through
 * EventBus when the current activity is a video-chat screen, and otherwise starts that screen
 * directly.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import app.analytics.Analytics;
import app.aspect.SingleClickAspect;
import app.aspect.SingleClickExcept;
import app.event.detail.GiftPushState;
import app.event2.IntentEvent;
import app.client.core.data.json.JsonUtil;
import app.util.log.Logger;
import app.videochat.ui.BaseVideoChatActivity;

public class PopupChatClickListener implements View.OnClickListener {

    /**
     * Filled once by preClinit in the static initializer, so it exists before any click is
     * handled.
     */
    public static JoinPoint.StaticPart onClickStaticPart;
    public final App app;
    public final PopupWindow popup;
    public final GiftPushState event;

    static {
        preClinit();
    }


    public PopupChatClickListener(App app, PopupWindow popup, GiftPushState event) {
        this.app = app;
        this.popup = popup;
        this.event = event;
    }


    // Runs the click body unless it came within one second of the last accepted click.
    public static final void onClickAroundAdvice(PopupChatClickListener listener, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect reports itself disabled, every click runs the body with no throttle and
        // no logging.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, v, proceedingJoinPoint);
            return;
        }
        // Lets the catch block run the body only if the failure came before the body started; an
        // exception thrown from the body itself does not cause a second run.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean excepted;
                if (method != null && method.isAnnotationPresent(SingleClickExcept.class)) {
                    excepted = true;
                } else {
                    excepted = false;
                }
                Logger.d("AOP", "the click method is except=" + excepted);
                if (excepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // The last-click time is static on SingleClickAspect, so a click accepted on either
            // popup listener throttles the other. Example: accepted at 10,000 ms, a tap at 10,600
            // ms is dropped and does not reset the time, while a tap at 11,000 ms runs.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onClickBody(listener, v, proceedingJoinPoint);
            }
        }
    }

    /**
     * Builds the static join-point part describing onClick as a method execution with one View
     * parameter named v and a void return, tagged with the file name and line number passed in.
     */
    public static void preClinit() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("App.java", PopupChatClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.core.App$6", "android.view.View", "v", "",
                "void"), 458);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAroundAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(PopupChatClickListener listener, View v, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("recharge_popup_click_to_msg");
        listener.popup.dismiss();


        // In a video-chat activity, the intent is posted as an IntentEvent for a subscriber to
        // start, instead of being started here.
        if (App.getCurrentActivity(listener.app) instanceof BaseVideoChatActivity) {
            Intent intent;

            // The intent's extras hold the whole event model as JSON under "Data", plus its
            // sendId, sendName and head under "aid", "name" and "head"; both branches build the
            // same intent.
            intent = new Intent(App.getCurrentActivity(listener.app), TelnorixChat.class);
            intent.putExtra("Data", JsonUtil.toJson(listener.event.model));
            intent.putExtra("aid", listener.event.model.sendId);
            intent.putExtra("name", listener.event.model.sendName);
            intent.putExtra("head", listener.event.model.head);
            EventBus.getDefault().post(new IntentEvent(intent));
        } else {
            Intent intent;

            intent = new Intent(App.getCurrentActivity(listener.app), TelnorixChat.class);
            intent.putExtra("Data", JsonUtil.toJson(listener.event.model));
            intent.putExtra("aid", listener.event.model.sendId);
            intent.putExtra("name", listener.event.model.sendName);
            intent.putExtra("head", listener.event.model.head);
            App.getCurrentActivity(listener.app).startActivity(intent);
        }
    }

}
