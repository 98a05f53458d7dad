package com.obrirel.telnorix.model;

/**
 * The answer of /message/send: the id the server gave the message.
 */
public class SendMsgResponse {

    public String mid;
}
