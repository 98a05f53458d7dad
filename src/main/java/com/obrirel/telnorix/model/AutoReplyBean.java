package com.obrirel.telnorix.model;

/**
 * The four automatic replies and whether they are on (/user/reply/data, /user/update/reply).
 */
public class AutoReplyBean {

    private String contentA;
    private String contentB;
    private String contentC;
    private String contentD;
    /**
     * 2 turns automatic replies off. Boxed, so a bean built for a save leaves it null and the
     * server's answer may omit it.
     */
    private Integer replyType;

    public String getContentA() {
        return contentA;
    }

    public void setContentA(String contentA) {
        this.contentA = contentA;
    }

    public String getContentB() {
        return contentB;
    }

    public void setContentB(String contentB) {
        this.contentB = contentB;
    }

    public String getContentC() {
        return contentC;
    }

    public void setContentC(String contentC) {
        this.contentC = contentC;
    }

    public String getContentD() {
        return contentD;
    }

    public void setContentD(String contentD) {
        this.contentD = contentD;
    }

    public Integer getReplyType() {
        return replyType;
    }

    public void setReplyType(Integer replyType) {
        this.replyType = replyType;
    }
}
