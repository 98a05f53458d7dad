/*
 * Outbound message that reports a user-behaviour log entry. The constructor stores a numeric log
 * type and a data string, encode() packs both into a ClientLogProto, and getType() tags the
 * message as CLIENT_LOG.
 */
package app.event;

import app.module.im.net.message.ChatMsgType;
import app.net.message.base.OutboundMessage;
import app.module.im.net.proto.MessageProtos.ClientLogProto;

/**
 * 收集用户行为日志信息
 */
public class ClientLogMessage extends OutboundMessage {

    /**
     * Numeric category of the log entry, copied into the proto unchanged; the class gives it no
     * meaning of its own.
     */
    public int logType;
    public String mData;

    public ClientLogMessage(int logType, String data) {
        this.logType = logType;
        this.mData = data;
    }
    @Override
    public int getType() {
        return ChatMsgType.CLIENT_LOG.getMsgType();
    }

    @Override
    public byte[] encode() {
        ClientLogProto.ClientLogProtoBuilder builder = ClientLogProto.newBuilder();
        builder.setLogType(this.logType);
        builder.setData(this.mData);
        return builder.build().toByteArray();
    }

    @Override
    public String toString() {
        return "发送用户行为日志{" +
                "logType=" + logType +
                ", data=" + mData +
                '}';
    }
}
