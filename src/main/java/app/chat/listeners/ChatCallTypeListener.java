/*
 * Decides what happens when the user starts a call from the chat screen, reading and writing that
 * screen's call type through its static accessors. setCallType stores the choice. isVideoCall then
 * sends non-premium users to the subscription dialog, rejects a call type of -1, or builds a
 * VChatMsg with this user as caller, reports a client event and opens the calling-wait screen.
 */
package app.chat.listeners;

import android.content.Context;

import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.model.bean.ClientLogBean;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;
import com.obrirel.telnorix.ui.act.mvpa.video.other.waiting.TelnorixCallingWait;
import com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog;
import com.google.gson.Gson;

import app.account.AccountManager2;
import app.user.manager.UserManager;
import app.ui.helper2.PrefsUtil;
import app.ui.helper2.Toaster;
import app.ui.widget.DialogHelper.CallTypeListener;

public class ChatCallTypeListener implements CallTypeListener {
    public final TelnorixChat telnorixChat;

    public ChatCallTypeListener(TelnorixChat telnorixChat) {
        this.telnorixChat = telnorixChat;
    }

    @Override
    public boolean isVideoCall() {
        // Non-premium users whose call_click_status is 0 (also the default when unset) get the
        // subscription dialog instead of a call, and the method still returns true.
        int callClickStatus = PrefsUtil.getInt("call_click_status", 0);
        if (!UserManager.getManager().isPremium() && callClickStatus == 0) {
            if (TelnorixChat.checkCallType(telnorixChat, TelnorixChat.getCallType(telnorixChat)) && TelnorixChat.getPresenter(telnorixChat) != null) {
                TelnorixChat.getPresenter(telnorixChat).loadSessionState();
            }
            TelnorixSubscriptionDialog.launchDefault((Context) telnorixChat);
            return true;
        }
        // This is the only path that returns false.
        if (TelnorixChat.getCallType(telnorixChat) == -1) {
            Toaster.showToastRes(2131755600);
            return false;
        }
        VChatMsg vChatMsg = new VChatMsg();
        vChatMsg.isSelfCaller = true;
        vChatMsg.aid = TelnorixChat.getChatAid(telnorixChat);
        vChatMsg.type = TelnorixChat.getCallType(telnorixChat);
        vChatMsg.name = TelnorixChat.getChatName(telnorixChat);
        vChatMsg.gender = TelnorixChat.getUserInfo(telnorixChat) == null ? 0 : TelnorixChat.getUserInfo(telnorixChat).gender;
        // Relative to the user manager's stored timestamp, not wall-clock time: with now at
        // 1,000,500 and a stored value of 1,000,000, the message carries 500.
        vChatMsg.timestamp = System.currentTimeMillis() - UserManager.getManager().getTimestamp();

        // Types 0 and 1 each get their own success code and report event. The report is sent only
        // when user info is loaded, and any other type leaves sourceEventSuccessCode unset.
        if (TelnorixChat.getCallType(telnorixChat) == 0) {
            vChatMsg.sourceEventSuccessCode = 10023;
            if (TelnorixChat.getUserInfo(telnorixChat) != null) {
                AccountManager2.getInstance().report(10022, new Gson().toJson(new ClientLogBean(TelnorixChat.getUserInfo(telnorixChat).aid, TelnorixChat.getUserInfo(telnorixChat).status)));
            }
        } else if (TelnorixChat.getCallType(telnorixChat) == 1) {
            vChatMsg.sourceEventSuccessCode = 10033;
            if (TelnorixChat.getUserInfo(telnorixChat) != null) {
                AccountManager2.getInstance().report(10032, new Gson().toJson(new ClientLogBean(TelnorixChat.getUserInfo(telnorixChat).aid, TelnorixChat.getUserInfo(telnorixChat).status)));
            }
        }
        // The last argument is true only when user info exists and its virtual_online is 1.
        TelnorixCallingWait.launch(telnorixChat, vChatMsg, TelnorixChat.getUserInfo(telnorixChat) != null && TelnorixChat.getUserInfo(telnorixChat).virtual_online == 1);
        return true;
    }

    @Override
    public void setCallType(int callType) {
        TelnorixChat.setCallType(telnorixChat, callType);
    }
}
