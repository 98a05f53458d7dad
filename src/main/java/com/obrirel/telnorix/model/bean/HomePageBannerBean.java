/*
 * Home page banner entry with link, image and integer type.
 */
package com.obrirel.telnorix.model.bean;

public class HomePageBannerBean {
    public String url;
    public String image;
    public int type;
}
