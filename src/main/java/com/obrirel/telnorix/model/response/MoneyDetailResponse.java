/*
 * One page of money-change records, with nextPage read from next_page. Each MoneyDetailBean holds
 * ids, a title and desc, the change amount, act_type and action codes, and a ctime timestamp as a
 * long.
 */
package com.obrirel.telnorix.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoneyDetailResponse {
    public List<MoneyDetailBean> list;
    @SerializedName("next_page")
    public boolean nextPage;

    public class MoneyDetailBean{

        public int rid;
        public String aid;
        public String title;
        public String desc;
        public int record_id;
        public int change;
        public int act_type;
        public int action;
        public long ctime;

    }


}
