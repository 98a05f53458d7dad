package com.obrirel.telnorix.model.response;

import com.obrirel.telnorix.model.bean.DiamondGPStoreListBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Product entries plus payment options, the latter read from pay_list into mPayInfos.
 */
public class DiamondGPStoreResponse{
    public List<DiamondGPStoreListBean> list;
    @SerializedName(value = "pay_list")
    public List<PayInfo> mPayInfos;
}
