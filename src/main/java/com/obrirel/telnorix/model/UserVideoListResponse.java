package com.obrirel.telnorix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a user's videos (/video/profile).
 */
public class UserVideoListResponse {

    @SerializedName("next_page")
    public boolean nextPage;
    public List<UserVideoResponse> list;
}
