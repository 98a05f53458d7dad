/*
 * Fixed 11-byte frame header. The constructor assigns msgType, a relative-seconds timestamp and a
 * msgId; writeTo() serializes them in order, and readFrom() reads them back from a Netty ByteBuf.
 */
package app.net.message.base;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.CodecException;

import java.util.Random;

import app.user.manager.UserManager;

public class Header {

    public int length;//协议包头长度
    public int timestamp;
    public int msgId;
    public int msgType;

    public Header(int msgType){
        // 11 = 1 length byte + 4 msgId bytes + 2 msgType bytes + 4 timestamp bytes, matching what
        // writeTo() emits.
        length = 11;
        Random random = new Random();
        int time32 = (int)((System.currentTimeMillis() - UserManager.getManager().getTimestamp()) / 1000);
        // msgId：高位为相对时间（秒），低16位为随机数
        int timestamp = time32 << 16;
        // nextInt(0xffff) yields 0 to 65534. With time32 = 3 and id = 5, msgId = (3 << 16) | 5 =
        // 196613; bits of time32 above 16 are shifted out.
        int id = random.nextInt(0xffff);
        msgId = timestamp | id;
        this.timestamp = time32;
        this.msgType = msgType;
    }
    public int getMsgType() {
        return msgType;
    }

    public int getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "{" +
                "msgId=" + msgId +
                ", msgType=" + msgType +
                ", timestamp=" + timestamp +
                '}';
    }

   public int getLength(){
        return length;
    }

    public int getMsgId() {
        return msgId;
    }

    //解析从服务器发过来的数据包
    public void readFrom(ByteBuf buf) {
        this.length = buf.readUnsignedByte();
        // Lengths below 11 are rejected before any field is read; otherwise 10 more bytes are
        // consumed, in the order writeTo() writes them.
        if (length < 11) {
            throw new CodecException("header length less then {}11");
        } else {
            this.msgId=buf.readInt();
            this.msgType=buf.readUnsignedShort();
            this.timestamp=buf.readInt();

        }

    }
    //由客户端构造数据包，发送到服务器
    public void writeTo(ByteBuf buf) {
        buf.writeByte(this.length);
        buf.writeInt(this.msgId);
        buf.writeShort(this.msgType);
        buf.writeInt(this.timestamp);
    }
    public Header() {
    }


}
