/*
 * Group chat message holding body, type, ids and voice info, with the sender's details nested in
 * UserInfo.
 */
package com.obrirel.telnorix.model.bean;

import com.obrirel.telnorix.model.VoiceMsgInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 群聊消息结构
 */

public class GroupMsgModel {
    public String msgBody;
    public int msgType ;
    public long  timestamp;
    public String mid;
    @SerializedName("to_uid")
    public String toUid;
    public VoiceMsgInfo msgInfo;
    public UserInfo userInfo;

    /**
     * ChatHistoryResponse.HistoryList copies fromUid, head, name and fromGender from here, but not
     * fromName or isFollowed.
     */
    public static class  UserInfo{
       public String fromUid;
       public String head;
       public String name;
       public int fromGender;
       public String fromName;
       public boolean isFollowed;
    }
}
