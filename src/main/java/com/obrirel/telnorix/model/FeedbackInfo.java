package com.obrirel.telnorix.model;

/**
 * A feedback message and how to reach its sender (/user/feedback).
 */
public class FeedbackInfo {

    public String content;
    public String contact;

    public FeedbackInfo(String content, String contact) {
        this.content = content;
        this.contact = contact;
    }
}
