/*
 * One conversation row: the peer's profile fields, an unread count, and the last message parsed
 * from last_msg into Message, whose msg_info nests a MsgInfo.
 */
package com.obrirel.telnorix.model;

import com.google.gson.annotations.SerializedName;

public class MessageListBean {

    @SerializedName("last_msg")
    public Message msg;
    public String aid;
    public String name;
    public String head;
    public String country;
    public int gender;
    public int unread;
    /**
     * is_ios and is_top are ints, not booleans, so compare them numerically.
     */
    public int is_ios;
    public int is_top;
    @SerializedName("is_vip")
    public boolean isVip;
    public boolean isPremium;
    /**
     * The key high_light is stored as propertyType, an int code.
     */
    @SerializedName("high_light")
    public int propertyType;
    @SerializedName("vip_level")
    public int vipLevel;


    public static class Message {
        public String fromUid;
        public String toUid;
        @SerializedName("msg_body")
        public String msg;
        @SerializedName("msg_type")
        public int msgType;
        public long timestamp;
        @SerializedName("msg_info")
        public MsgInfo msgInfo;

    }

    public static class MsgInfo {
        @SerializedName("high_light_str")
        public String highLightStr;
        public int call_type;
    }
}
