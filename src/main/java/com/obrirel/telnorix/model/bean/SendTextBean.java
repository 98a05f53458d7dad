/*
 * Chat message fields for JSON, with msg_body, msg_type and msg_info as snake_case keys and a
 * timestamp.
 */
package com.obrirel.telnorix.model.bean;

import com.obrirel.telnorix.model.VoiceMsgInfo;
import com.google.gson.annotations.SerializedName;

public class SendTextBean  {
    public String mid;
    @SerializedName("msg_body")
    public String msgBody;
    public String aid;
    @SerializedName("msg_type")
    public int msgType;
    @SerializedName("msg_info")
    public VoiceMsgInfo msgInfo;
    public long timestamp;

}
