/*
 * Describes one gift as read from JSON, with three status constants defined alongside the int
 * status field.
 */
package com.obrirel.telnorix.model.bean;

import com.google.gson.annotations.SerializedName;

public class GiftSystemBean  {
    public static final int STATUS_DOWNLOAD = 0;
    public static final int STATUS_ERROR = 1;
    public static final int STATUS_SUCCESS = 2;
    /**
     * The JSON key name lands here, separate from gname.
     */
    @SerializedName("name")
    public String giftShowName;
    public int type;
    public int rid;
    public int price;
    public String gicon, gname, url;
    public boolean isSelectGift = false;
    public String md5;
    public int status;
    /**
     * The JSON key gnum lands here.
     */
    @SerializedName("gnum")
    public int number;
    public int position;



    @Override
    public String toString() {
        // Leaves out giftShowName and number, so two gifts differing only there print the same.
        return "GiftSystemBean{" +
                "rid=" + rid +
                ", price=" + price +
                ", gicon='" + gicon + '\'' +
                ", gname='" + gname + '\'' +
                ", url='" + url + '\'' +
                ", isSelectGift=" + isSelectGift +
                ", md5='" + md5 + '\'' +
                ", status=" + status +
                ", position=" + position +
                ", type=" + type +
                '}';
    }
}
