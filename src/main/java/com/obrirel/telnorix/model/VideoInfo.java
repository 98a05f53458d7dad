package com.obrirel.telnorix.model;

import com.google.gson.annotations.SerializedName;

/**
 * One private video (video/info): its owner, cover, address, price and the viewer's state.
 */
public class VideoInfo {

    /**
     * The owner's id.
     */
    public String aid;
    public String head;
    public String image;
    public String url;
    /**
     * Gold to unlock it.
     */
    public int price;
    public boolean paid;
    /**
     * 2 marks a free video.
     */
    public int status;
    public boolean is_like;
    @SerializedName("is_followed")
    public boolean isFollowed;
}
