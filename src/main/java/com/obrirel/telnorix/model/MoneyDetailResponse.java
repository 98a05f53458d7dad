/*
 * One page of balance change records; nextPage says whether another page can be requested.
 */
package com.obrirel.telnorix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoneyDetailResponse {


    @SerializedName("next_page")
    public boolean nextPage;
    public List<MoneyDetailBean> list;



    /**
     * A non-static inner class whose fields use the server's snake_case names directly, with ctime
     * held as a long.
     */
    public class MoneyDetailBean {

        public int record_id;
        public String desc;
        public int change;
        public String title;
        public int action;
        public int rid;
        public long ctime;
        public int act_type;
        public String aid;


    }
}
