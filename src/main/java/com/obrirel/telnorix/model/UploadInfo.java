package com.obrirel.telnorix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The edited profile sent to /user/update; the keys are those of the profile (/user/me) it
 * changes.
 */
public class UploadInfo {

    public String name;
    public int gender;
    /**
     * yyyy-MM-dd.
     */
    public String birthday;
    public String city;
    public String country;
    public String desc;
    public String head;
    /**
     * The photo addresses, in their display order.
     */
    public List<String> banner;
    @SerializedName("translate_id")
    public String languageCode;
}
