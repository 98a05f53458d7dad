package app.net.message.base;

import app.module.im.net.message.ChatMsgType;

/**
 * 客户端心跳消息
 * The body is empty: the header alone tells the server the connection is alive.
 */
public class ClientHeartbeatMessage extends OutboundMessage {

    @Override
    public int getType() {
        return ChatMsgType.CLIENT_HEARTBEAT.getMsgType();
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public String toString() {
        return "发送客户端心跳消息{" +
                "header=" + header +
                '}';
    }
}
