package com.obrirel.telnorix.model;

/**
 * The unread message count for the message tab badge (/message/unread/get).
 */
public class UnReadResponse {

    public int count;
}
