package com.obrirel.telnorix.model;

/**
 * The push registration sent to /sundry/upload/fcm_token.
 */
public class UploadDataBean {

    public String pushToken;
    public String email;
    /**
     * 1 when the user allows notifications, 0 otherwise.
     */
    public int isNotificationEnabled;
}
