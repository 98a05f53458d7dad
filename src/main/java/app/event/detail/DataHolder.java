/*
 * Pairs a received video-chat command message with a cid string; the message can be reassigned,
 * the cid cannot.
 */
package app.event.detail;

import app.event.RecvVideoChatCommandMessage;

public class DataHolder {
    public RecvVideoChatCommandMessage data;
    public final String cid;

    public DataHolder(RecvVideoChatCommandMessage data, String cid) {
        this.data = data;
        this.cid = cid;
    }
}
