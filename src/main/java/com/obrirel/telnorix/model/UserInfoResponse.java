package com.obrirel.telnorix.model;

import com.google.gson.annotations.SerializedName;
import com.obrirel.telnorix.model.bean.BannerListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Another user's profile (/user/profile3). Serializable, so it can travel in an Intent extra.
 */
public class UserInfoResponse implements Serializable {

    public String aid;
    public int rid;
    public String name;
    public String head;
    public int gender;
    public int age;
    public String country;
    public String desc;
    public int follower;
    /**
     * 0 offline, 1 online, other values busy.
     */
    public int status;
    public int virtual_online;
    /**
     * 1 accepts voice or talk calls, anything else does not.
     */
    public int accept_talk;
    public int accept_voice;
    /**
     * 0 when the current user has not blocked this user.
     */
    public int in_block;
    /**
     * 1 when the current user follows this user.
     */
    @SerializedName("is_followed")
    public int isFollowed;
    @SerializedName("is_vip")
    public boolean isVip;
    @SerializedName("vip_level")
    public int vipLevel;
    public boolean isPremium;
    public boolean is_new;
    public boolean is_top;
    /**
     * A host's level, 1-based; the screens show anchorLevelNames[anchorLevel - 1].
     */
    public int anchorLevel;
    /**
     * 1 marks a highlighted (VIP) user.
     */
    @SerializedName("high_light")
    public int propertyType;
    @SerializedName("translate_id")
    public String languageCode;
    public List<BannerListBean> bannerList;
}
