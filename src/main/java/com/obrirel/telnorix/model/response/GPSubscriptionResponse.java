package com.obrirel.telnorix.model.response;

import com.obrirel.telnorix.model.bean.DiamondGPStoreListBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Products read from the product key into list, plus a phone string.
 */
public class GPSubscriptionResponse {
    public String phone;
    @SerializedName("product")
    public List<DiamondGPStoreListBean> list;
}
