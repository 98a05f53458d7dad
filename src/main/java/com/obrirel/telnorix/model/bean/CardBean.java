/*
 * Plain holder for one card's display text, selection flag and numeric values.
 */
package com.obrirel.telnorix.model.bean;

public class CardBean {

    public String name;
    public long calidTime;
    public String desc;
    public boolean isSelect;
    public int type;
    public String icon;
    //次数、卡时间、
    public int num;

    public int gold;
}
