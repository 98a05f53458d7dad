/*
 * Zego instant messaging callback whose only active handler logs user list changes; the room, big
 * room, conversation and online count callbacks do nothing.
 */
package app.video.chat.live;

import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

import app.util.log.Logger;

public class ZegoImCallback implements IZegoIMCallback {

    public final ZegoEngineManager manager;

    public ZegoImCallback(ZegoEngineManager manager) {

        this.manager = manager;
    }

    @Override
    public void onUserUpdate(ZegoUserState[] userList, int updateType) {

        // Each user is logged on its own line; updateType is not used.
        for (ZegoUserState state : userList) {
            // An updateFlag of 1 prints as add and any other value as offline.
            Logger.log(String.format("onUserUpdate userId=%s,userName=%s,flag=%s", state.userID, state.userName, state.updateFlag == 1 ? "add" : "offline"));
        }
    }

    @Override
    public void onRecvRoomMessage(String s, ZegoRoomMessage[] ZegoRoomMessages) {

    }

    @Override
    public void onRecvBigRoomMessage(String s, ZegoBigRoomMessage[] ZegoBigRoomMessages) {

    }

    @Override
    public void onRecvConversationMessage(String s, String s1, ZegoConversationMessage ZegoConversationMessage) {

    }

    @Override
    public void onUpdateOnlineCount(String s, int i) {

    }
}
