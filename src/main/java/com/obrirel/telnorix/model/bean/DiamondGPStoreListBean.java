/*
 * Describes one store product as read from JSON: price strings, ids, gold amounts per payment
 * channel and extra reward values.
 */
package com.obrirel.telnorix.model.bean;

import com.google.gson.annotations.SerializedName;

public class DiamondGPStoreListBean{
        public int gold;
        @SerializedName("months")
        public int months;
        public int paytm_reward_gold;
        public int upi_reward_gold;
        public int paypal_reward_gold;
        /**
         * May be empty, and PaypallinkBean then uses default_price instead.
         */
        public String price;
        public String gpPrice;
        public String default_price;
        public String currency;
        public String pid;
        /**
         * Read from channel_pid and kept apart from pid.
         */
        @SerializedName("channel_pid")
        public String googlePlayPid;
        public String desc;
        public String image;
        @SerializedName("reward")
        public String reward;
        /**
         * Stays 30 when the JSON omits it, because Gson runs the implicit no-arg constructor
         * before filling fields.
         */
        public int bonus = 30;
        //日常任务需要
        public int reward_gold;
        public int bind_reward;

        //premium 专属
        public int reward_premium_days;
        public int premium_reward;
        public int premium_reward_gold;

        /**
         * Starts false on each new instance.
         */
        public boolean isChecked = false;
}
