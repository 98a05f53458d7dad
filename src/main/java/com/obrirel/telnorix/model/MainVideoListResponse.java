/*
 * One page of video entries plus an int parsed from free_else into leftMsgCount; nextPage says
 * whether more pages follow.
 */
package com.obrirel.telnorix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainVideoListResponse {

    @SerializedName("next_page")
    public boolean nextPage;
    @SerializedName("free_else")
    public int leftMsgCount;
    public List<MainVideoResponse> list;


    public static class MainVideoResponse {

        public String name;
        /**
         * The JSON key uid lands in the field aid, so look for aid when the server sends uid.
         */
        @SerializedName("uid")
        public String aid;
        public int gender;
        @SerializedName("is_followed")
        public boolean isFollowed;
        public int age;
        public String url;
        public String vid;
        public String image;
        public String head;
        public int status;
        public String desc;
    }
}
