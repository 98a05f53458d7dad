package com.obrirel.telnorix.model.bean;

/**
 * Title text paired with an image held as an int, not a URL.
 */
public class SubscribeBannerBean {
    public String title;
    public int image;
}
