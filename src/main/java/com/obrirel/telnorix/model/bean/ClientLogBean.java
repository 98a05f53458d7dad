/*
 * Pairs a user id with a status; status is a boxed Integer, so the no-arg form leaves it null.
 */
package com.obrirel.telnorix.model.bean;

public class ClientLogBean {
    public ClientLogBean() {
    }

    public ClientLogBean(String id, int status) {
        this.uid = id;
        this.status = status;
    }

    public String uid;
    public Integer status;
}
