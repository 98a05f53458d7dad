/*
 * A ranking board: int rewards for first, second and third place, a nextUrl, and the ranked
 * entries in board.
 */
package com.obrirel.telnorix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankResponse {

    public Reward reward;
    public String nextUrl;
    public List<RankBean> board;



    public class RankBean {

        public int gender;
        public int index;
        public String head;
        public String username;
        public int gold;
        public String aid;
        /**
         * status starts at 0; high_light maps to propertyType and vip_level to vipLevel, as in
         * MessageListBean.
         */
        public int status = 0;
        @SerializedName("is_vip")
        public boolean isVip;
        public boolean isPremium;
        @SerializedName("high_light")
        public int propertyType;
        @SerializedName("vip_level")
        public int vipLevel;

    }
    public class Reward {

        public int first;
        public int second;
        public int third;
        public String update_time;
    }
}
