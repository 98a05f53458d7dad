/*
 * One page of Officialbean entries, with nextPage flagging whether another page exists.
 */
package com.obrirel.telnorix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfficialResponse {
    @SerializedName("next_page")
   public boolean nextPage;
    public List<Officialbean> list;
}
