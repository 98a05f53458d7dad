/*
 * One conversation row in a message list: the peer's aid, name, head, country, gender, unread
 * count, is_top pin value and VIP fields, plus the last message read from last_msg. Message holds
 * the body, type, timestamp and sender and receiver ids, and an optional MsgInfo with highlight
 * text and a call type.
 */
package com.obrirel.telnorix.model.response;

import com.google.gson.annotations.SerializedName;

public class MessageListBean {
    @SerializedName("last_msg")
    public Message msg;

    public String aid;



    public String head;

    public int is_top;

    public String name;

    public String country;

    public int gender;

    public int unread;

    @SerializedName("is_vip")
    public boolean isVip;

    public int is_ios;

    @SerializedName("vip_level")
    public int vipLevel;

    /**
     * isPremium has no SerializedName, so Gson fills it only from a key named isPremium; otherwise
     * it stays false.
     */
    public boolean isPremium;

    /**
     * The int read from high_light is stored under the name propertyType.
     */
    @SerializedName("high_light")
    public int propertyType;


    public static class Message {
        @SerializedName("msg_body")
        public String msg;

        @SerializedName("msg_type")
        public int msgType;

        public long timestamp;
        public String fromUid;
        public String toUid;



        /**
         * msgInfo may be absent from the JSON, in which case it stays null.
         */
        @SerializedName("msg_info")
        public MsgInfo msgInfo;

    }

    public static class MsgInfo{
        @SerializedName("high_light_str")
        public String highLightStr;

        public int call_type;
    }

}
