/*
 * Chat status notice carrying conversation and user ids plus a status code.
 */
package com.obrirel.telnorix.model.bean;

/**
 * 聊天状态通知对象
 */
public class ChatCommand {
    public String cid;
    public String uid;
    public long timestamp;
    public int status;

    public ChatCommand(String cid, String uid, int status) {
        this.cid = cid;
        this.uid = uid;
        this.status = status;
        // Stamped with wall-clock milliseconds at construction.
        this.timestamp = System.currentTimeMillis();
    }
}
