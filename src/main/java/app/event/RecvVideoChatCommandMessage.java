/*
 * Inbound call command. decode() parses a VideoChatCommandProto, the same proto
 * SendVideoChatCommandMessage encodes, and copies action, cid, aid, reason and timestamp into
 * public fields that callers and toString() read.
 */
package app.event;

import com.google.protobuf.InvalidProtocolBufferException;

import app.module.im.net.message.ChatMsgType;
import app.net.message.base.ApiService;
import app.module.im.net.proto.MessageProtos.VideoChatCommandProto;

/**
 *
 * 收到通话命令
 */
public class RecvVideoChatCommandMessage extends ApiService {

    public int action;
    public String cid;
    public String aid;

    public int reason;

    public long timestamp;

    @Override
    public int getType() {
        return ChatMsgType.RECV_VIDEO_CHAT_COMMAND.getMsgType();
    }

    @Override
    public void decode(byte[] bytes) {
        // A malformed body is printed and leaves action and reason 0 and cid and aid null.
        try {
           VideoChatCommandProto proto = VideoChatCommandProto.parseFrom(bytes);
            if (proto != null) {
               this.action = proto.getAction();
               this.cid = proto.getCid();
               this.reason = proto.getReason();
               // The timestamp is only widened to long and kept in the unit it arrives in; no
               // ×1000 scaling is applied, unlike RecvVideoChatRequestMessage.
               this.timestamp = (long) proto.getTimestamp();
               this.aid = proto.getAid();
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "收到通话命令{" +
                "header=" + header +
                ", action=" + action +
                ", cid='" + cid + '\'' +
                ", aid='" + aid + '\'' +
                ", reason=" + reason +
                ", timestamp=" + timestamp +
                '}';
    }
}
