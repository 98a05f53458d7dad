/*
 * One subscription product with its id, price, validity in days and reward; isChecked starts
 * false.
 */
package com.obrirel.telnorix.model.response;

// 订阅详情
public class PremiumItem {
    public boolean isChecked = false;
    public String pid;   //商品id

    public int gold;  //价格
    public int days;   //有效期
    public int reward;
}
