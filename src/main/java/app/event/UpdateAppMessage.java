/*
 * Inbound app-update notice. decode() parses an UpdateAppProto into force, url and desc, leaving 0
 * and nulls if the body is malformed.
 */
package app.event;

import com.google.protobuf.InvalidProtocolBufferException;

import app.module.im.net.message.ChatMsgType;
import app.net.message.base.ApiService;
import app.module.im.net.proto.MessageProtos;

public class UpdateAppMessage extends ApiService {
    /**
     * An integer copied unchanged from the proto; this class does not interpret it.
     */
    public int force;
    public String url;
    //升级描述
    public String desc;

    @Override
    public int getType() {
        return ChatMsgType.UPDATE_APP.getMsgType();
    }

    @Override
    public void decode(byte[] bytes) {
        try {
            MessageProtos.UpdateAppProto proto = MessageProtos.UpdateAppProto.parseFrom(bytes);
            if (proto != null) {
              this.force = proto.getForce();
              this.url = proto.getUrl();
              this.desc = proto.getDesc();
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
