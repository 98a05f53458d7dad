package com.obrirel.telnorix.model;

import com.obrirel.telnorix.model.bean.GiftSystemBean;

import java.util.List;

/**
 * The gift shelf (/gift/list) or the backpack (/gift/backpack), with the user's gold balance.
 */
public class GiftSystemResponse {

    public int gold;
    public List<GiftSystemBean> list;
}
