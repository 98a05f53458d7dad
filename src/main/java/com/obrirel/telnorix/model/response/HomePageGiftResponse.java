package com.obrirel.telnorix.model.response;

import java.util.List;

/**
 * List of gifts, each with id, icon, name and a count.
 */
public class HomePageGiftResponse {
    public List<HomePageGiftBean> list;
    public class HomePageGiftBean{
        public String gid;
        public String gicon;
        public String gname;
        //赠送的礼物个数
        public int number;
    }

}
