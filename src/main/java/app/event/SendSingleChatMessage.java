/*
 * Outbound one-to-one text chat message. The constructor takes the content type, text, chat type,
 * target aid and name, and also assigns a fresh random UUID string as mid and the current time in
 * seconds. encode() writes these into a SingleChatProto, substituting empty strings for a null
 * aid, name or msg.
 */
package app.event;

import java.util.UUID;

import app.module.im.net.message.ChatMsgType;
import app.net.message.base.OutboundMessage;
import app.module.im.net.proto.MessageProtos;

/**
 * 发送文字聊天消息
 */
public class SendSingleChatMessage extends OutboundMessage {

    public int msgContentType;
    public String msg;
    public int type;
    public String aid;
    /**
     * head, duration and isFollowed are never set by the constructor or written by encode(); they
     * appear only in toString().
     */
    public String head;
    public String name;
    public String duration;
    public int timestamp;
    public boolean isFollowed;
    public String mid;

    public SendSingleChatMessage(int msgContentType, String msg, int type, String aid , String name) {

        this.msgContentType = msgContentType;
        this.msg = msg;
        this.type = type;
        this.aid = aid;
        this.name = name;
        // Each instance gets its own mid, so two messages with identical text still carry
        // different ids.
        this.mid = UUID.randomUUID().toString();
        // Milliseconds are divided down to seconds and cast to int; for example, 1234567 ms
        // becomes 1234. RecvSingleChatMessage multiplies this field by 1000 when it reads it.
        this.timestamp= (int) (System.currentTimeMillis() / 1000);
    }
    @Override
    public int getType() {
        return ChatMsgType.SEND_SINGLE_CHAT.getMsgType();
    }

    @Override
    public byte[] encode() {
        MessageProtos.SingleChatProto.SingleChatProtoBuilder builder = MessageProtos.SingleChatProto.newBuilder();
        String aid = this.aid == null ? "" : this.aid;
        builder.setAid(aid);
        builder.setMsgContentType(this.msgContentType);
        String name = this.name == null ? "" : this.name;
        builder.setName(name);
        builder.setTimestamp(this.timestamp);
        builder.setType(this.type);
        builder.setMid(mid);
        String msg = this.msg == null ? "" : this.msg;
        builder.setMsg(msg);
        return builder.build().toByteArray();
    }

    @Override
    public String toString() {
        return "发送文字聊天消息{" +
                "header=" + header +
                ", msgContentType=" + msgContentType +
                ", msg='" + msg + '\'' +
                ", type=" + type +
                ", aid='" + aid + '\'' +
                ", head='" + head + '\'' +
                ", name='" + name + '\'' +
                ", duration='" + duration + '\'' +
                ", timestamp=" + timestamp +
                ", isFollowed=" + isFollowed +
                ", mid='" + mid + '\'' +
                '}';
    }
}
