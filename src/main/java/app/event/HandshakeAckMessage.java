/*
 * Inbound reply to the handshake. decode() parses the body as a HandshakeAckProto and copies its
 * code and message into public fields, which getCode() and toString() then expose.
 */
package app.event;

import com.google.protobuf.InvalidProtocolBufferException;

import app.module.im.net.message.ChatMsgType;
import app.net.message.base.ApiService;
import app.module.im.net.proto.MessageProtos.HandshakeAckProto;

/**
 * 收到握手消息响应
 *
 */
public class HandshakeAckMessage extends ApiService {

    public int mCode;
    public String mMessage;

    public int getCode(){
        return mCode;
    }

    @Override
    public int getType() {
        return ChatMsgType.HANDSHAKE_ACK.getMsgType();
    }

    @Override
    public void decode(byte[] bytes) {
        // If the bytes are not a valid HandshakeAckProto, the exception is only printed, so mCode
        // stays 0 and mMessage stays null.
        try {
            HandshakeAckProto proto = HandshakeAckProto.parseFrom(bytes);
            if (proto != null) {
                this.mCode = proto.getCode();
                this.mMessage = proto.getMessage();
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "收到握手消息响应{" +
                "header=" + header +
                ", mCode=" + mCode +
                ", mMessage='" + mMessage + '\'' +
                '}';
    }
}
