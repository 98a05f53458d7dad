/*
 * Outbound call command typed SEND_VIDEO_CHAT_COMMAND. The constructor stores the action, cid,
 * target aid and reason, and encode() writes them into a VideoChatCommandProto.
 */
package app.event;

import app.module.im.net.message.ChatMsgType;
import app.net.message.base.OutboundMessage;
import app.module.im.net.proto.MessageProtos.VideoChatCommandProto;

/**
 * 发送通话指令
 */
public class SendVideoChatCommandMessage extends OutboundMessage {

    public int action;
    public String cid;
    public String aid;
    public int reason;

    public SendVideoChatCommandMessage(int action, String cid, String aid, int reason) {
       this.action = action;
       this.cid = cid;
       this.aid = aid;
       this.reason = reason;
    }

    @Override
    public int getType() {
        return ChatMsgType.SEND_VIDEO_CHAT_COMMAND.getMsgType();
    }

    @Override
    public byte[] encode() {
        VideoChatCommandProto.VideoChatCommandProtoBuilder builder = VideoChatCommandProto.newBuilder();
        builder.setAction(this.action);
        // A null cid is sent as an empty string; aid, action and reason go to the builder as
        // given.
        String cid = this.cid == null ? "" : this.cid;
        builder.setCid(cid);
        builder.setAid(aid);
        builder.setReason(reason);
        return builder.build().toByteArray();
    }

    @Override
    public String toString() {
        // encode() sets no timestamp in this direction, so only the four payload fields and the
        // header are logged.
        return "发送通话命令消息{" +
                "header=" + header +
                ", action=" + action +
                ", cid='" + cid + '\'' +
                ", aid='" + aid + '\'' +
                ", reason=" + reason +
                '}';
    }
}
