// Stand-in for the ZEGO LiveRoom SDK (not served): a user joining or leaving a room.
package com.zego.zegoliveroom.entity;

public class ZegoUserState {
    public String userID;
    public String userName;
    public int updateFlag;
}
