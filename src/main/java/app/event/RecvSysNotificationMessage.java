/*
 * Inbound system notification. decode() parses a SysNotificationProto into a numeric type and a
 * description, and toString() prints them with the header.
 */
package app.event;

import com.google.protobuf.InvalidProtocolBufferException;

import app.module.im.net.message.ChatMsgType;
import app.net.message.base.ApiService;
import app.module.im.net.proto.MessageProtos;

/**
 * 收到系统推送消息
 */
public class RecvSysNotificationMessage extends ApiService {
    public int type;
    public String desc;

    @Override
    public int getType() {
        return ChatMsgType.REC_SYS_NOTIFICATION.getMsgType();
    }

    @Override
    public void decode(byte[] bytes) {
        try {
            // The fields are assigned straight from the parsed proto. A parse failure is printed
            // and leaves type 0 and desc null.
            MessageProtos.SysNotificationProto proto = MessageProtos.SysNotificationProto.parseFrom(bytes);
            this.type = proto.getType();
            this.desc = proto.getDesc();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "收到系统通知{" +
                "header=" + header +
                ", type=" + type +
                ", desc=" + desc +
                '}';
    }
}
