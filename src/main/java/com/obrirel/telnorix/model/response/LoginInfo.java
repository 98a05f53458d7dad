package com.obrirel.telnorix.model.response;

/**
 * The body of /user/login: the third-party account the user signed in with and the profile it
 * gave.
 */
public class LoginInfo {
    /**
     * 1 Google, 2 Facebook.
     */
    public int type;
    public String token;
    public String name;
    public String head;
    /**
     * yyyy-MM-dd.
     */
    public String birthday;
    public String channel;

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
