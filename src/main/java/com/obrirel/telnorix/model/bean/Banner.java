/*
 * Holds one banner entry read by Gson, mapping the activity_id, img_url and jump_url keys onto
 * differently named fields.
 */
package com.obrirel.telnorix.model.bean;

import com.google.gson.annotations.SerializedName;

public class Banner {
    @SerializedName("activity_id")
    public int id;
    public String name;
    @SerializedName("img_url")
    public String imgUrl;
    public int sort;
    public int status;
    @SerializedName("jump_url")
    public String targetUrl;

}
