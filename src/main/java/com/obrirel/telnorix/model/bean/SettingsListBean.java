/*
 * One settings row: titles, a type code and two switch flags.
 */
package com.obrirel.telnorix.model.bean;

public class SettingsListBean {
    public String title;
    public String subTitle;
    public int type;//0：edittext，1：switch
    public boolean hasSwitch;
    public boolean isCheck;
}
