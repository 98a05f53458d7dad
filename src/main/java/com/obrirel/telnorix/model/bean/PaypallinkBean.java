/*
 * Builds a one-item payment payload from a store product: an amount with total and currency, plus
 * a single Item carrying the same price and currency with pid as sku.
 */
package com.obrirel.telnorix.model.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaypallinkBean implements Serializable {
    public Amount amount = new Amount();
    public List<Item> items;
    public PaypallinkBean(DiamondGPStoreListBean bean){
        // An empty or null price falls back to default_price; for example, price "" with
        // default_price "4.99" gives total "4.99".
        this.amount.total = TextUtils.isEmpty(bean.price) ? bean.default_price : bean.price;
        // A blank currency defaults to USD.
        this.amount.currency = TextUtils.isEmpty(bean.currency) ? "USD" : bean.currency;
        Item item = new Item();
        item.currency = amount.currency;
        item.price = TextUtils.isEmpty(bean.price) ? bean.default_price : bean.price;
        item.sku = bean.pid;
        // Quantity is always the string 1.
        item.quantity = "1";
        items = new ArrayList<>();
        items.add(item);
    }
    public static class Amount implements Serializable {
        public String total;
        public String currency;
    }

    public static class Item implements Serializable {
        public String price;
        public String currency;
        public String sku;
        public String quantity;
    }
}
