/*
 * Inbound match notification typed RECV_MATCH_VIDEO_CHAT_REQUEST. decode() parses a RecvMatchProto
 * and copies the sender's aid, head, name, rid and timestamp into the from-prefixed fields, and
 * toString() prints them with the header.
 */
package app.event;

import com.google.protobuf.InvalidProtocolBufferException;

import app.module.im.net.message.ChatMsgType;
import app.net.message.base.ApiService;
import app.module.im.net.proto.MessageProtos.RecvMatchProto;

/**
 * 收到匹配消息
 */
public class RecvMatchVideoChatMessage extends ApiService {

    public String fromHead;
    public String fromName;
    public String fromUid;
    public int fromRid;
    public long timestamp;

    @Override
    public int getType() {
        return ChatMsgType.RECV_MATCH_VIDEO_CHAT_REQUEST.getMsgType();
    }

    @Override
    public void decode(byte[] bytes) {
        try {
            RecvMatchProto proto = RecvMatchProto.parseFrom(bytes);
            if (proto != null) {
                 // The proto's aid is stored as fromUid; this is the only field whose name differs
                 // from its getter.
                 this.fromUid = proto.getAid();
                 this.fromHead = proto.getHead();
                 this.fromRid = proto.getRid();
                 this.fromName = proto.getName();
                 // The timestamp is kept in the unit it arrives in, with no scaling, unlike the
                 // ×1000 applied in RecvSingleChatMessage.
                 this.timestamp = proto.getTimestamp();
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "收到匹配消息{" +
                "header=" + header +
                ", fromHead='" + fromHead + '\'' +
                ", fromName='" + fromName + '\'' +
                ", fromUid='" + fromUid + '\'' +
                ", fromRid=" + fromRid +
                ", timestamp=" + timestamp +
                '}';
    }
}
