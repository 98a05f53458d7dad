/*
 * Builds NotificationInfo objects locally for call, gift and chat events and pushes them through
 * NotificationHelper.handleNotification, never as silent. Each fills the custom block with the
 * sender's aid, name and head, so the activeTags check and the per-sender tag apply to these
 * notices as they do to FCM pushes.
 */
package app.notify;

import android.content.Context;
import android.text.TextUtils;

import com.obrirel.telnorix.model.ReceiveGiftPushModel;
import com.obrirel.telnorix.model.response.NotificationInfo;

import app.module.im.net.message.ChatMsgType;
import app.event.RecvSingleChatMessage;
import app.client.core.data.json.JsonUtil;

public class PushSender {
    /**
     * Used by handleNotification when a 1003 call arrives with call status 3 or more. Id 1001
     * sends the tap to ChatIntent and shows the extra layout view, and a null head means no icon
     * is loaded.
     */
    public static void sendCallNotice(Context context, String aname, String ahead,String aid) {
        NotificationInfo info = new NotificationInfo();
        NotificationInfo.Custom custom = new NotificationInfo.Custom();
        custom.aid = aid;
        custom.name = aname;
        custom.head = ahead;
        info.t = String.valueOf(1001);
        info.title = aname;
        info.body = context.getResources().getString(2131755267);
        info.icon = ahead;
        info.custom = custom;
        NotifyRequest request = new NotifyRequest(context, info);
        NotificationHelper.handleNotification(request, false);
    }

    /**
     * pid becomes the id, so it picks the tap target in NotifyRequest.getIntent. The body formats
     * the gift name (the display name if set, else gname), the count and the sender name into a
     * string resource. The serialized model goes into data, which ChatIntent forwards as the Data
     * extra when pid maps to it.
     */
    public static void sendGiftPush(Context context, ReceiveGiftPushModel pushModel, int pid) {
        NotificationInfo info = new NotificationInfo();
        NotificationInfo.Custom custom = new NotificationInfo.Custom();
        custom.name = pushModel.sendName;
        custom.head = pushModel.head;
        custom.aid = pushModel.sendId;
        info.t = String.valueOf(pid);
        info.title = context.getResources().getString(2131755739);
        info.body = context.getResources().getString(2131755341, TextUtils.isEmpty(pushModel.giftShowName) ? pushModel.gname : pushModel.giftShowName, String.valueOf(pushModel.number), pushModel.sendName);
        info.icon = pushModel.head;
        info.custom = custom;
        info.data = JsonUtil.toJson(pushModel);
        NotifyRequest request = new NotifyRequest(context, info);
        NotificationHelper.handleNotification(request, false);
    }

    /**
     * A null message is ignored. Text messages use their own content as the body, while voice,
     * image and video use string resources, and any other content type leaves the body null. An
     * empty name or text falls back to a fixed string.
     */
    public static void sendMessagePush(Context context, RecvSingleChatMessage msgRecv, int pid) {
        if (msgRecv == null) return;
        NotificationInfo info = new NotificationInfo();
        NotificationInfo.Custom custom = new NotificationInfo.Custom();
        custom.aid = msgRecv.aid;
        custom.name = msgRecv.name;
        custom.head = msgRecv.head;
        info.custom = custom;
        info.t = String.valueOf(pid);
        info.title = TextUtils.isEmpty(msgRecv.name) ? "Test title" : msgRecv.name;
        if(msgRecv.msgContentType ==  ChatMsgType.MsgType.TEXT.getValue()){
            info.body = TextUtils.isEmpty(msgRecv.msg) ? "Test body" : msgRecv.msg;
        }else if(msgRecv.msgContentType == ChatMsgType.MsgType.VOICE.getValue()){
            info.body = context.getString(2131755344);
        }else if(msgRecv.msgContentType == ChatMsgType.MsgType.IMAGE.getValue()){
            info.body = context.getString(2131755692);
        }else if(msgRecv.msgContentType == ChatMsgType.MsgType.VIDEO.getValue()){
            info.body = context.getString(2131755775);
        }

        info.icon = msgRecv.head;
        NotifyRequest request = new NotifyRequest(context, info);
        NotificationHelper.handleNotification(request, false);
    }
}
