/*
 * One page of selectable languages, with nextPage telling whether more pages follow.
 */
package com.obrirel.telnorix.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanguageListResponse {
    @SerializedName("list")
    public List<LanguageInfo> list;
    @SerializedName("next_page")
    public boolean nextPage;


    /**
     * MultiItemEntity lets a multi-type list adapter pick a row layout from getItemType.
     */
    public static class LanguageInfo implements MultiItemEntity {
        @SerializedName("lang_id")
        public String languageCode;
        @SerializedName("lang_name")
        public String languageName;
        /**
         * With no SerializedName, Gson reads these only from keys named background and itemType;
         * absent keys leave them at 0.
         */
        public int background;
        public int itemType;

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
