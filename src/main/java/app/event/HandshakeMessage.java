/*
 * Outbound handshake. The constructor fixes uid, session, client version, client system and start
 * time in final fields. encode() writes them into a HandshakeProto, replacing null strings with
 * empty ones and clamping the start time.
 */
package app.event;

import app.module.im.net.message.ChatMsgType;
import app.net.message.base.OutboundMessage;
import app.module.im.net.proto.MessageProtos.HandshakeProto;

/**
 * 发送握手消息
 *
 *
 */
public class HandshakeMessage extends OutboundMessage {
    public final String uid;
    public final String session;
    public final int version;
    public final int clientSystem;
    public final int startTime;

    public HandshakeMessage(String uid, String session, int version, int clientSystem, int startTime) {
        this.uid = uid;
        this.session = session;
        this.version = version;
        this.clientSystem = clientSystem;
        this.startTime = startTime;
    }

    @Override
    public int getType() {
        return ChatMsgType.HANDSHAKE.getMsgType();
    }

    @Override
    public byte[] encode() {
        HandshakeProto.HandshakeProtoBuilder builder = HandshakeProto.newBuilder();
        String uid = this.uid == null ? "" : this.uid;
        builder.setUid(uid);
        builder.setClientVersion(this.version);
        // The start time is sent as at least 1: a value of 0 or -5 is encoded as 1, while 42 is
        // sent as 42.
        builder.setStartTime(Math.max(1, this.startTime));
        String session = this.session == null ? "" : this.session;
        builder.setSession(session);
        builder.setClientSystem(clientSystem);
        return builder.build().toByteArray();
    }

    @Override
    public String toString() {
        // Applies the same Math.max(1, ...) clamp as encode(), so the logged start time matches
        // the one sent; uid and session are still shown as null rather than empty.
        return "发送握手消息{" +
                "header=" + header +
                ", uid='" + uid + '\'' +
                ", session='" + session + '\'' +
                ", clientSystem='" + clientSystem + '\'' +
                ", version=" + version +
                ", startTime=" + Math.max(1, this.startTime) +
                '}';
    }
}
