/*
 * One page of call records, where nextPage, read from next_page, tells whether more follow.
 */
package com.obrirel.telnorix.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CallsRecordResponse {
    @SerializedName("next_page")
    public boolean nextPage;
    public List<CallsRecord> list;

    public class CallsRecord {
        /**
         * The record_id and high_light keys map to recordId and propertyType.
         */
        @SerializedName("record_id")
        public String recordId;
        public long ctime;
        public int status;
        public String name;
        public String aid;
        @SerializedName("high_light")
        public int propertyType;//1:VIP
        public String head;
        public int whoCall;//呼叫类型 1：主叫 2：被叫
    }
}
