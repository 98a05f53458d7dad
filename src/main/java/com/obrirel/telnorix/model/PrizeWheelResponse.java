/*
 * Prize wheel result with id, prize text and gold, plus wheel_count and the gift list parsed from
 * box.
 */
package com.obrirel.telnorix.model;

import com.obrirel.telnorix.model.bean.GiftSystemBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrizeWheelResponse {


    public int id;
    public String prize;
    public int gold;
    //轮盘次数
    @SerializedName("wheel_count")
    public int wheelCount;

    //礼盒
    @SerializedName("box")
    public List<GiftSystemBean> mGiftSystemBeans;


}
