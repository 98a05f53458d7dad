package app.chat.base.router;

import org.greenrobot.eventbus.EventBus;

import com.google.gson.Gson;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.model.ReceiveGiftPushModel;
import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.model.response.NotificationInfo;
import com.obrirel.telnorix.ui.act.mvpa.video.other.waiting.TelnorixCallingWait;

import app.chat.model.ReportInfo;
import app.event.RecvMatchVideoChatMessage;
import app.event.RecvSingleChatMessage;
import app.event.RecvSysNotificationMessage;
import app.event.RecvVideoChatCommandMessage;
import app.event.RecvVideoChatRequestMessage;
import app.event.UpdateAppMessage;
import app.event.detail.DataHolder;
import app.event.detail.GiftPushState;
import app.event.detail.MessageWrapperEvent;
import app.event2.ChatData;
import app.im.msg.body.RecvUpdateMoneyMessage;
import app.module.im.net.message.ChatMsgType;
import app.net.message.base.BasePresenter;
import app.notify.NotificationHelper;
import app.notify.NotifyRequest;
import app.notify.PushSender;
import app.user.manager.UserManager;
import app.util.log.Logger;

/**
 * Turns what the IM server pushes into the app's events and screens: chat messages
 * (MessageWrapperEvent, or a notification while in the background), gifts (GiftPushState; a gift
 * is a chat message of content type GIFT whose text is the gift's JSON), incoming calls (the
 * ringing screen), call commands (ChatData when the peer accepts, ReportInfo when a call stops,
 * DataHolder for the in-call commands), match results, money updates, app updates and system
 * notices.
 */
public class PushListener implements MessageRouter.Listener {

    /** Call command actions (SendVideoChatCommandMessage.action). */
    public static final int ACTION_STOP = 2;
    public static final int ACTION_ACCEPT = 3;

    public final App app;
    private final Gson gson = new Gson();

    public PushListener(App app) {
        this.app = app;
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onMessage(BasePresenter message) {
        if (message instanceof RecvSingleChatMessage) {
            onChat((RecvSingleChatMessage) message);
        } else if (message instanceof RecvVideoChatRequestMessage) {
            onCallRequest((RecvVideoChatRequestMessage) message);
        } else if (message instanceof RecvVideoChatCommandMessage) {
            RecvVideoChatCommandMessage command = (RecvVideoChatCommandMessage) message;
            if (command.action == ACTION_ACCEPT) {
                EventBus.getDefault().post(new ChatData(command.cid));
            } else if (command.action == ACTION_STOP) {
                EventBus.getDefault().post(new ReportInfo(command.reason, command.cid));
            } else {
                EventBus.getDefault().post(new DataHolder(command, command.cid));
            }
        } else if (message instanceof RecvSysNotificationMessage) {
            RecvSysNotificationMessage notice = (RecvSysNotificationMessage) message;
            // Shown like a pushed notification: its type picks where a tap leads.
            NotificationInfo info = new NotificationInfo();
            info.t = String.valueOf(notice.type);
            info.title = app.getString(R.string.app_name);
            info.body = notice.desc;
            NotificationHelper.handleNotification(new NotifyRequest(app, info), false);
        } else if (message instanceof RecvMatchVideoChatMessage || message instanceof UpdateAppMessage
                || message instanceof RecvUpdateMoneyMessage) {
            EventBus.getDefault().post(message);
        }
    }

    private void onChat(RecvSingleChatMessage message) {
        if (message.msgContentType == ChatMsgType.MsgType.GIFT.getValue()) {
            ReceiveGiftPushModel model;
            try {
                model = gson.fromJson(message.msg, ReceiveGiftPushModel.class);
            } catch (RuntimeException e) {
                Logger.e("IM", "bad gift " + message.msg);
                return;
            }
            if (model != null) {
                // type 1 is a gift inside a call, 0 one sent from a chat or a profile.
                EventBus.getDefault().post(new GiftPushState(model, message.type));
            }
            return;
        }
        if (!app.foreground && message.type != 1) {
            PushSender.sendMessagePush(app, message, 1002);
        }
        EventBus.getDefault().post(new MessageWrapperEvent(message));
    }

    /**
     * Rings when the user is free (call status below 3); in the background the call waits in
     * App.pendingCallMsg until the app returns. A busy user gets a missed-call notice.
     */
    private void onCallRequest(RecvVideoChatRequestMessage request) {
        VChatMsg bean = new VChatMsg();
        bean.cid = request.cid;
        bean.type = request.callType;
        bean.aid = request.aid;
        bean.name = request.name;
        bean.head = request.head;
        bean.speed = request.price;
        bean.channel = request.channel;
        bean.isSelfCaller = false;
        bean.fromType = request.fromType;
        bean.timestamp = request.timestamp;
        bean.fakeCall = request.fakeCall;
        bean.svipFreeTime = request.svipFreeTime;
        if (UserManager.getManager().getCallStatus() < 3) {
            if (app.foreground) {
                TelnorixCallingWait.launch(app, bean, false);
            } else {
                app.setPendingCallMsg(bean);
            }
        } else {
            PushSender.sendCallNotice(app, request.name, request.head, request.aid);
        }
    }
}
