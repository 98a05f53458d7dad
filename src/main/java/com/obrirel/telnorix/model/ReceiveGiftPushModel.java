/*
 * Push payload for a received gift: sender and receiver ids and names, gift id, icon and count,
 * beans and timestamp.
 */
package com.obrirel.telnorix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReceiveGiftPushModel implements Serializable {


    public int beans;
    public String head;
    public int number;
    public int giftid;
    //接收人的nickName
    public String receiveName;
    public long timestamp;
    public String sendId;
    public String receiveId;
    public String gicon;
    public String gname;
    public int device;
    //发送人的nickName
    public String sendName;

    /**
     * The JSON key name fills giftShowName, not a sender or receiver name.
     */
    @SerializedName("name")
    public String giftShowName;
}
