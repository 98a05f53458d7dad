/*
 * Inbound call request typed RECV_VIDEO_CHAT_REQUEST. decode() parses a VideoChatRequestProto and
 * copies the caller's aid, name and head, the cid, and the channel, call type, price, fromType,
 * svipFreeTime and fakeCall flag into public fields. The timestamp is scaled on the way in, and
 * toString() prints most fields with the header.
 */
package app.event;

import com.google.protobuf.InvalidProtocolBufferException;

import app.module.im.net.message.ChatMsgType;
import app.net.message.base.ApiService;
import app.module.im.net.proto.MessageProtos;

/**
 * 收到通话请求
 */
public class RecvVideoChatRequestMessage extends ApiService {

    public String aid;
    public int channel;
    public String name;
    public String cid;
    public int price;
    public int fromType;
    public String head;
    public long timestamp;
    public int callType;
    public int svipFreeTime;
    public boolean fakeCall;


    @Override
    public int getType() {
        return ChatMsgType.RECV_VIDEO_CHAT_REQUEST.getMsgType();
    }

    @Override
    public void decode(byte[] bytes) {
        // A malformed body is printed and leaves every field at its default, with fakeCall false.
        try {
            MessageProtos.VideoChatRequestProto proto = MessageProtos.VideoChatRequestProto.parseFrom(bytes);
            if (proto != null) {
                this.aid = proto.getAid();
                this.channel = proto.getChannel();
                this.name = proto.getName();
                this.cid = proto.getCid();
                this.head = proto.getHead();
                this.callType = proto.getCallType();
                // The value is cast to long first, so the ×1000 on the next line runs in 64-bit
                // arithmetic, the same conversion as in RecvSingleChatMessage; for example, 2000
                // becomes 2000000.
                this.timestamp = (long) proto.getTimestamp();
                this.timestamp = timestamp * 1000;
                this.fromType = proto.getFromType();
                this.price = proto.getPrice();
                this.fakeCall = proto.isFakeCall();
                this.svipFreeTime = proto.getSvipFreeTime();
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "收到通话请求{" +
                "header=" + header +
                ", aid='" + aid + '\'' +
                ", channel=" + channel +
                ", name='" + name + '\'' +
                ", cid='" + cid + '\'' +
                ", price=" + price +
                ", fromType=" + fromType +
                ", head='" + head + '\'' +
                ", callType=" + callType +
                ", timestamp=" + timestamp +
                ", svipFreeTime=" + svipFreeTime +
                '}';
    }
}
