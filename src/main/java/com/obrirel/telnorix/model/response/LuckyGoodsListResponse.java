/*
 * One page of LuckyGoodsResponse items, with nextPage read from next_page to tell whether another
 * page exists.
 */
package com.obrirel.telnorix.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LuckyGoodsListResponse {

    @SerializedName("next_page")
    public boolean nextPage;
    public List<LuckyGoodsResponse> list;
}
