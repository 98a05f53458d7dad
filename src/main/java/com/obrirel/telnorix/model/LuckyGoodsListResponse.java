/*
 * One page of LuckyGoodsResponse items, with nextPage flagging whether another page can be
 * fetched.
 */
package com.obrirel.telnorix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LuckyGoodsListResponse {

    @SerializedName("next_page")
    public boolean nextPage;
    public List<LuckyGoodsResponse> list;
}
