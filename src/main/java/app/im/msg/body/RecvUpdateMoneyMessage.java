/*
 * Turns the body of an IM gold-change packet into three public int fields and reports the packet
 * type that routes such bodies here. decode parses the bytes with MessageProtos.UpdateMoneyProto
 * and copies its values across, and toString prints them for logs.
 */
package app.im.msg.body;

import com.google.protobuf.InvalidProtocolBufferException;

import app.module.im.net.message.ChatMsgType;
import app.net.message.base.ApiService;
import app.module.im.net.proto.MessageProtos;

/**
 * 收到金币变化消息
 * The balance after the change (gold), the change itself (changeGold) and its reason.
 */
public class RecvUpdateMoneyMessage extends ApiService {

    public int gold;
    public int changeGold;
    public int reason;

    @Override
    public int getType() {
        // Resolves to 303, the number ChatMsgType gives RECV_UPDATE_MONEY.
        return ChatMsgType.RECV_UPDATE_MONEY.getMsgType();
    }

    @Override
    public void decode(byte[] bytes) {
        try {
            // parseFrom throws before any assignment below, so a null or unreadable body leaves
            // gold, changeGold and reason at their earlier values (0 on a fresh object) and only
            // prints the trace.
            MessageProtos.UpdateMoneyProto proto = MessageProtos.UpdateMoneyProto.parseFrom(bytes);
            this.gold = proto.getGold();
            this.changeGold = proto.getChangeGold();
            this.reason = proto.getReason();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "收到金币变化{" +
                "header=" + header +
                ", gold=" + gold +
                ", changeGold=" + changeGold +
                ", reason=" + reason +
                '}';
    }
}
