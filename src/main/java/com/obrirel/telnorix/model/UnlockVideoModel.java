package com.obrirel.telnorix.model;

/**
 * The body of /video/pay: which video of which user to unlock with gold.
 */
public class UnlockVideoModel {

    public String aid;
    public String vid;

    public UnlockVideoModel(String aid, String vid) {
        this.aid = aid;
        this.vid = vid;
    }
}
