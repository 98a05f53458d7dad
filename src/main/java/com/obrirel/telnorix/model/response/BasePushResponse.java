/*
 * Generic push reply with route, time, result code, message and typed payload.
 */
package com.obrirel.telnorix.model.response;

public class BasePushResponse<T> {
    public String route;
    public long timestamp;
    public int code;
    public String msg;
    public T data;
}
