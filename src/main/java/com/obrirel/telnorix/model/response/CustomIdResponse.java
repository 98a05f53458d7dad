package com.obrirel.telnorix.model.response;

/**
 * Holds a user's uid, rid, name and head strings.
 */
public class CustomIdResponse {

    public String uid;
    public String rid;
    public String name;
    public String head;
}
