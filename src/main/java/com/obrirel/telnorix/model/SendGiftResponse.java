package com.obrirel.telnorix.model;

/**
 * The answer of /gift/send: when the gift was sent.
 */
public class SendGiftResponse {

    public long timestamp;
}
