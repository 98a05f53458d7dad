/*
 * Serializable holder for a banner's link, image and integer type.
 */
package com.obrirel.telnorix.model.bean;

import java.io.Serializable;

public class BannerListBean implements Serializable {
    public String url;
    public String image;
    public int type;
}
