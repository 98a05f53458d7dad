/*
 * Inbound one-to-one text chat message. decode() parses a SingleChatProto, the same proto that
 * SendSingleChatMessage encodes. It copies the content type, text, sender details, follow flag,
 * message id, device and VIP level into public fields. The timestamp is converted on the way in,
 * and toString() prints every field with the header for logging.
 */
package app.event;

import com.google.protobuf.InvalidProtocolBufferException;

import app.module.im.net.message.ChatMsgType;
import app.net.message.base.ApiService;
import app.module.im.net.proto.MessageProtos;

/**
 *
 * 收到文字聊天消息
 *
 */

public class RecvSingleChatMessage extends ApiService {

    public int msgContentType;
    public String msg;
    public int type;
    public String aid;
    public String head;
    public long timestamp;
    public int device;
    public String name;
    public String duration;
    public boolean isFollowed;
    public String mid;
    public int vipLevel;

    @Override
    public int getType() {
        return ChatMsgType.RECV_SINGLE_CHAT.getMsgType();
    }

    @Override
    public void decode(byte[] bytes) {
        // On a malformed body the exception is only printed, and every field keeps its default: 0,
        // null or false.
        try {
            MessageProtos.SingleChatProto proto = MessageProtos.SingleChatProto.parseFrom(bytes);
            if (proto != null) {
                this.msgContentType = proto.getMsgContentType();
                this.msg = proto.getMsg();
                this.type = proto.getType();
                this.aid = proto.getAid();
                this.head = proto.getHead();
                this.name = proto.getName();
                this.duration = proto.getDuration();
                this.isFollowed = proto.isFollowed();
                this.mid = proto.getMid();
                // The value is cast to long first, so the multiply on the next line runs in 64-bit
                // arithmetic. SendSingleChatMessage fills this proto field with seconds, so ×1000
                // gives milliseconds; for example, 1500 becomes 1500000.
                this.timestamp = (long) proto.getTimestamp();
                this.timestamp = timestamp * 1000;
                this.device = proto.getDevice();
                this.vipLevel = proto.getVipLevel();
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "收到文字聊天消息{" +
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
                ", device='" + device + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                '}';
    }
}
