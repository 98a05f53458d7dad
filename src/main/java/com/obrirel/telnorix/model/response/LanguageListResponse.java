/*
 * One page of selectable languages, with nextPage telling whether more pages follow. LanguageInfo
 * implements the adapter library's MultiItemEntity, so getItemType hands back the itemType field
 * to choose the row layout. itemType and background have no SerializedName, so they map only from
 * keys of the same name and otherwise stay 0.
 */
package com.obrirel.telnorix.model.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanguageListResponse {

    @SerializedName("next_page")
    public boolean nextPage;

    @SerializedName("list")
    public List<LanguageInfo> list;

    public static class LanguageInfo implements MultiItemEntity {
        @SerializedName("lang_name")
        public String languageName;

        @SerializedName("lang_id")
        public String languageCode;

        public int background;

        public int itemType;

        @Override
        public int getItemType() {
            return itemType;
        }
    }


}
