/*
 * One page of WalletResponse.CardBean items, where nextPage, read from next_page, tells whether
 * more pages follow.
 */
package com.obrirel.telnorix.model.response;

import com.obrirel.telnorix.model.WalletResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvailableCardResponse {

    public List<WalletResponse.CardBean> list;
    @SerializedName("next_page")
    public boolean nextPage ;
}
