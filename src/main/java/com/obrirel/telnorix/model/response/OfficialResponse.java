/*
 * A page of Officialbean notices, with nextPage read from next_page.
 */
package com.obrirel.telnorix.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfficialResponse {
    public List<Officialbean> list;
    @SerializedName("next_page")
    public boolean nextPage;

}
