/*
 * Inbound kick-out notice. decode() parses a KickOutProto and stores its code and message; a
 * malformed body is printed and leaves code 0 and message null.
 */
package app.event;

import com.google.protobuf.InvalidProtocolBufferException;

import app.module.im.net.message.ChatMsgType;
import app.net.message.base.ApiService;
import app.module.im.net.proto.MessageProtos;

public class KickOutMessage extends ApiService {
    /**
     * Set only by decode(). toString() is not overridden, so logs show the inherited header-only
     * form.
     */
    public int code;
    public String message;
    @Override
    public int getType() {
        return ChatMsgType.KICK_OUT.getMsgType();
    }

    @Override
    public void decode(byte[] bytes) {
        try {
            MessageProtos.KickOutProto proto = MessageProtos.KickOutProto.parseFrom(bytes);
            if (proto != null) {
                this.code = proto.getCode();
                this.message = proto.getMessage();
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
