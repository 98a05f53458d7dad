/*
 * Request body listing the activities to join, where each ActivityRequest sends indexId under the
 * key index_id together with num.
 */
package com.obrirel.telnorix.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JoinActivityRequest {
    public List<ActivityRequest> list;

    public class ActivityRequest{

        @SerializedName("index_id")
        public String indexId;
        public int num;



        public ActivityRequest(String indexId, int num) {
            this.indexId = indexId;
            this.num = num;
        }
    }



}
