/*
 * Describes one lucky-goods entry: display fields type, icon, name, desc and image, plus join
 * counts mapped from min_join, max_join and current_join. Each getter returns its field unchanged,
 * with no check that currentJoin lies between minJoin and maxJoin. Serializable lets a whole entry
 * be passed in serialized form.
 */
package com.obrirel.telnorix.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LuckyGoodsResponse implements Serializable {
    public int type;
    public String icon;
    public String name;  //商品名称
    public String desc;  //商品描述
    @SerializedName("min_join")
    public int minJoin;    // 最小购买次数
    @SerializedName("max_join")
    public int maxJoin;    // 最大购买次数
    @SerializedName("current_join")
    public int currentJoin; //当前已购买次数
    public String image;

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
