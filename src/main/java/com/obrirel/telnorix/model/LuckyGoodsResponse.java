/*
 * One goods entry with its join limits and current join count; it is Serializable, so every field
 * must stay serializable, and all current ones are strings or ints.
 */
package com.obrirel.telnorix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LuckyGoodsResponse implements Serializable {

    public String name;
    public String image;
    public String desc;
    /**
     * minJoin, maxJoin and currentJoin come straight from the JSON; no ordering between them is
     * enforced, so minJoin <= currentJoin <= maxJoin is not guaranteed.
     */
    @SerializedName("min_join")
    public int minJoin;
    @SerializedName("max_join")
    public int maxJoin;
    @SerializedName("current_join")
    public int currentJoin;

    public String icon;

    public int type;


    /**
     * These getters only read the public fields, which remain directly writable.
     */
    public int getCurrentJoin() {
        return currentJoin;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public int getMaxJoin() {
        return maxJoin;
    }

    public int getMinJoin() {
        return minJoin;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

}
