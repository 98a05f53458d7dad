/*
 * Outbound acknowledgement typed CLIENT_RECEIVED_ACK. The caller supplies a msgId and msgType, and
 * encode() writes them into a ClientReceivedAckProto.
 */
package app.event;

import app.module.im.net.message.ChatMsgType;
import app.net.message.base.OutboundMessage;
import app.module.im.net.proto.MessageProtos;

/**
 * 客户端收到消息回执
 *
 */
public class ClientReceivedAckMessage extends OutboundMessage {
    /**
     * Payload values supplied by the caller. They are separate from header.msgId and
     * header.msgType, which the inherited Header generates for this ack itself, and toString()
     * logs both sets.
     */
    public int msgId;
    public int msgType;

    public ClientReceivedAckMessage(int msgId, int msgType) {
        this.msgId = msgId;
        this.msgType = msgType;
    }

    @Override
    public int getType() {
        return ChatMsgType.CLIENT_RECEIVED_ACK.getMsgType();
    }

    @Override
    public byte[] encode() {
        MessageProtos.ClientReceivedAckProto.ClientReceivedAckProtoBuilder builder = MessageProtos.ClientReceivedAckProto.newBuilder();
        builder.setMsgId(this.msgId);
        builder.setMsgType(this.msgType);
        return builder.build().toByteArray();
    }

    @Override
    public String toString() {
        return "发送收到消息确认{" +
                "header=" + header +
                ", msgId=" + msgId +
                ", msgType=" + msgType +
                '}';
    }


}
