/*
 * Holds one in-call message row for a multi-type list adapter. itemType picks the row layout,
 * msgType says whether content or the gift name and icon apply, and the translate fields track a
 * translation's progress and result.
 */
package com.obrirel.telnorix.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One line of the in-call message list: a text or a gift, sent (itemType 1) or received
 * (itemType 2). getItemType hands itemType to the multi-type adapter.
 */
public class RoomMsgItem implements MultiItemEntity {

    /**
     * Defaults to 0, which is neither sent nor received, so set it before adding the item to the
     * list.
     */
    public int itemType;
    /**
     * 1 text, 4 gift.
     */
    public int msgType;
    public String head;
    public String content;
    public String gname;
    public String gicon;
    public long timestamp;
    /**
     * Translated text, which stays null until a translation arrives, while translateFail marks a
     * failed attempt instead.
     */
    public String translateStr;
    public boolean translateFail;
    /**
     * No getter or setter exists for this flag, so callers read and write the public field
     * directly.
     */
    public boolean isTranslating;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getGicon() {
        return gicon;
    }

    public void setGicon(String gicon) {
        this.gicon = gicon;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTranslateStr() {
        return translateStr;
    }

    public void setTranslateStr(String translateStr) {
        this.translateStr = translateStr;
    }

    public boolean isTranslateFail() {
        return translateFail;
    }

    public void setTranslateFail(boolean translateFail) {
        this.translateFail = translateFail;
    }
}
