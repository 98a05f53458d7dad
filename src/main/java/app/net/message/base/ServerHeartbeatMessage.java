/*
 * Inbound server heartbeat typed RECV_SERVER_HEARTBEAT. decode() ignores the body, so only the
 * header carries information, and toString() logs it.
 */
package app.net.message.base;

import app.module.im.net.message.ChatMsgType;

/**
 * 服务器心跳消息
 *
 */
public class ServerHeartbeatMessage extends ApiService{

    @Override
    public int getType() {
        return ChatMsgType.RECV_SERVER_HEARTBEAT.getMsgType();
    }


    @Override
    public void decode(byte[] bytes) {

    }

    @Override
    public String toString() {
        return "收到服务端心跳消息{" +
                "header=" + header +
                '}';
    }

}
