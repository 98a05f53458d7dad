/*
 * Carries the user's call status and app state to the IM server. getType tags the message with the
 * CLIENT_STATUS type. encode copies both public fields into a ClientStatusProto and returns its
 * bytes, so the values sent are the ones set when encode runs. toString prints them with the
 * header for logs.
 */
package app.event;

import app.module.im.net.message.ChatMsgType;
import app.net.message.base.OutboundMessage;
import app.module.im.net.proto.MessageProtos.ClientStatusProto;

/**
 * 同步用户状态
 * Tells the server the call status (UserManager.getCallStatus) and the app state (0 foreground,
 * -1 background).
 */
public class ClientStatusMessage extends OutboundMessage {

    public int callStatus;
    public int appState;

    public ClientStatusMessage(int callStatus, int appState) {
        this.callStatus = callStatus;
        this.appState = appState;
    }

    @Override
    public int getType() {
        return ChatMsgType.CLIENT_STATUS.getMsgType();
    }

    @Override
    public byte[] encode() {
        ClientStatusProto.ClientStatusProtoBuilder builder = ClientStatusProto.newBuilder();
        builder.setCallStatus(this.callStatus);
        builder.setAppState(this.appState);
        return builder.build().toByteArray();
    }

    @Override
    public String toString() {
        return "同步用户状态{" +
                "header=" + header +
                ", callStatus=" + callStatus +
                ", appState=" + appState +
                '}';
    }
}
