/*
 * Starts an outgoing call from a chat once the user has picked a call type. onTypeSelected stores
 * the type on the chat. isChecked later reads it back and refuses to go on while it is still -1.
 * Otherwise it builds a caller-side VChatMsg from the chat's peer data and opens the call-wait
 * screen.
 */
package app.chat.listeners;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.LiLeChat;

import app.chat.call.wait.CallWaitActivity;
import app.dialog.CallOptionListener;
import app.ui.util.ToastUtils;
import app.user.manager.UserManager;

public class ChatCallInputListener implements CallOptionListener {

    private final LiLeChat chat;

    public ChatCallInputListener(LiLeChat chat) {
        this.chat = chat;
    }


    @Override
    public boolean isChecked() {
        if (LiLeChat.getCallType(chat) == -1) {
            ToastUtils.showToast(R.string.notify_not_select);
            return false;
        }
        VChatMsg msg = new VChatMsg();
        msg.isSelfCaller = true;
        msg.aid = LiLeChat.getChatAid(chat);
        msg.type = LiLeChat.getCallType(chat);
        msg.name = LiLeChat.getChatName(chat);
        // Gender falls back to 0 while the chat has no user info loaded.
        msg.gender = LiLeChat.getUserInfo(chat) == null ? 0 : LiLeChat.getUserInfo(chat).gender;
        // The timestamp is the local clock minus the value stored in UserManager.
        msg.timestamp = System.currentTimeMillis() - UserManager.getManager().getTimestamp();
        // The flag is true only when user info exists and its virtual_online is exactly 1.
        CallWaitActivity.launchCallWait(chat, msg,
                LiLeChat.getUserInfo(chat) != null && LiLeChat.getUserInfo(chat).virtual_online == 1);
        return true;
    }

    @Override
    public void onTypeSelected(int type) {
        LiLeChat.setCallType(chat, type);

    }
}
