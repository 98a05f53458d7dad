/*
 * Group room member with id, gender, head, name and two int flags. Every field is reachable both
 * directly, since all are public, and through JavaBean getters and setters, which add no checks.
 */
package com.obrirel.telnorix.model.response;

import com.google.gson.annotations.SerializedName;

public class GroupRoomUserResponse {
    public String aid;
    public int gender;
    public String head;
    public String name;
    @SerializedName("is_manager")
    public int isManager;//是否是管理员 0：否，1：是
    @SerializedName("is_block")
    public int isBlock;//是否禁言 0：否，1：是

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    /**
     * Returns the raw int, so callers compare with 1 themselves because there is no boolean form.
     */
    public int getIsBlock() {
        return isBlock;
    }

    /**
     * Stores any int unchecked, including values other than 0 or 1.
     */
    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }

    public int getIsManager() {
        return isManager;
    }

    /**
     * Stores any int unchecked, like setIsBlock.
     */
    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
