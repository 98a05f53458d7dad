/*
 * Request body holding a list of activity entries, each an index_id paired with a count.
 */
package com.obrirel.telnorix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JoinActivityRequest {

    public List<ActivityRequest> list;

    /**
     * Being a non-static inner class, it needs an enclosing instance to construct, as outer.new
     * ActivityRequest(id, n).
     */
    public class ActivityRequest {
        @SerializedName("index_id")
        public String indexId;
        public int num;

        public ActivityRequest(String indexId, int num) {
            this.indexId = indexId;
            this.num = num;
        }
    }


}
