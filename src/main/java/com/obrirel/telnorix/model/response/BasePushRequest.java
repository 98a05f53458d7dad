/*
 * Generic push envelope that pairs a route with a typed payload.
 */
package com.obrirel.telnorix.model.response;

import app.user.manager.UserManager;

public class BasePushRequest<T> {
    public String route;
    public String uid;
    public T data;
    public long timestamp;

    /**
     * The current user id and time are captured here, so they reflect when the request was built.
     */
    public BasePushRequest(String route) {
        timestamp= System.currentTimeMillis();
        uid = UserManager.getManager().getUserId();
        this.route = route;
    }

    public void setData(T data){
        this.data = data;
    }
}
