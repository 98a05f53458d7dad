/*
 * Chat history page whose entries double as rows for a multi-type list adapter. Each HistoryList
 * maps the JSON message keys or is built from a GroupMsgModel. getItemType picks its view type
 * from the message type and sender. Thanks and call messages get fixed system types. Other
 * messages are sorted into sender or receiver by comparing fromUid with the current user id, and
 * that choice is cached in itemType.
 */
package com.obrirel.telnorix.model.response;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obrirel.telnorix.model.VoiceMsgInfo;
import com.obrirel.telnorix.model.bean.GroupMsgModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.module.im.net.message.ChatMsgType;
import app.user.manager.UserManager;

public class ChatHistoryResponse {
    public int rid;
    /**
     * 2:表示已经不再服务中
     */
    public int status;
    public int virtual_online;

    @SerializedName("next_page")
    public boolean nextPage;
    public List<HistoryList> list;

    public static class HistoryList implements MultiItemEntity {
        /**
         * Zero means undecided; getItemType fills this once for ordinary messages, and a nonzero
         * preset value is kept for them.
         */
        public int itemType = 0;
        public static final int MSG_SENDER_TYPE = 1;
        public static final int MSG_RECEIVER_TYPE = 2;
        public static final int MSG_SYSTEM_NOTIFY_TYPE = 3;
        public static final int MSG_SYSTEM_WARNING_TYPE = 4;
        public static final int MSG_SYSTEM_THANKS_TYPE = 5;
        public static final int MSG_STATUS_SUCCESS = 0;
        public static final int MSG_STATUS_FAILED = 1;
        public static final int MSG_STATUS_SENDING = 2;
        public static final int MSG_STATUS_PLAYING = 3;

        public String fromHead;

        @SerializedName(value = "name")
        public String fromName;

        public String fromUid;

        @SerializedName("from_gender")
        public int fromGender = 1;

        //发送状态
        public int msgstatus = MSG_STATUS_SUCCESS;
        public long timestamp;
        public long stime;//用于缓存礼物图片的宽，高，大小
        public String mid;

        @SerializedName("msg_body")
        public String msg;
        @SerializedName("msg_type")
        public int msgType;
        @SerializedName("msg_info")
        public VoiceMsgInfo info;
        public String tempMsg;

        public HistoryList() {
        }

        /**
         * userInfo must be non-null, because its fields are read without a check; toUid is not
         * copied.
         */
        public HistoryList(GroupMsgModel model) {
            if (model == null) {
                return;
            }
            GroupMsgModel.UserInfo user = model.userInfo;
            fromUid = user.fromUid;
            fromHead = user.head;
            fromName = user.name;
            fromGender = user.fromGender;

            timestamp = model.timestamp;
            mid = model.mid;
            msg = model.msgBody;
            msgType = model.msgType;
            info = model.msgInfo;
        }

        @Override
        public int getItemType() {
            // Thanks and call types are reassigned on every call, so any preset itemType is
            // replaced for these two kinds.
            if (msgType == ChatMsgType.MsgType.THANKS_MSG.getValue()) {
                itemType = ChatHistoryResponse.HistoryList.MSG_SYSTEM_THANKS_TYPE;
            } else if (msgType == ChatMsgType.MsgType.CALL.getValue()) {
                itemType = ChatHistoryResponse.HistoryList.MSG_SYSTEM_NOTIFY_TYPE;
            } else {
                // Only the first call for an ordinary message compares ids: a fromUid equal to the
                // user id gives 1, otherwise 2, and later calls return that cached value.
                if (itemType == 0) {
                    itemType = TextUtils.equals(UserManager.getManager().getUserId(), fromUid) ? ChatHistoryResponse.HistoryList.MSG_SENDER_TYPE : ChatHistoryResponse.HistoryList.MSG_RECEIVER_TYPE;
                }
            }
            return itemType;
        }
    }
}
