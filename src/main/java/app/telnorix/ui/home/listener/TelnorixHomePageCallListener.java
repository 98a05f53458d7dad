/*
 * Handles the call choice on a user's home page. isVideoCall sends non-premium users who have no
 * nonzero call_click_status to the subscription dialog. Otherwise, if a call type is known, it
 * builds a VChatMsg describing this user as the caller and opens the calling-wait screen.
 * setCallType stores the chosen type on the page, and isVideoCall reads it back. A type of -1
 * means none has been set yet, so isVideoCall shows a loading toast and returns false.
 */
package app.telnorix.ui.home.listener;

import android.content.Context;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.model.bean.ClientLogBean;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage;
import com.obrirel.telnorix.ui.act.mvpa.video.other.waiting.TelnorixCallingWait;
import com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog;
import com.google.gson.Gson;

import app.account.AccountManager2;
import app.analytics.Analytics;
import app.ui.helper2.PrefsUtil;
import app.ui.helper2.Toaster;
import app.ui.widget.DialogHelper.CallTypeListener;
import app.user.manager.UserManager;

public class TelnorixHomePageCallListener implements CallTypeListener {

    public TelnorixHomePageCallListener(TelnorixHomePage homePage) {
        this.homePage = homePage;
    }
    public final TelnorixHomePage homePage;
    @Override
    public boolean isVideoCall() {
        // Any nonzero stored value counts; when the key is absent, the default of 0 counts as not
        // set.
        boolean hasGuidePrivateVideo = PrefsUtil.getInt("call_click_status", 0) != 0;
        if (!(UserManager.getManager().isPremium() || hasGuidePrivateVideo))
        {
            // Before the dialog opens, the presenter, if present, refreshes, but only when the
            // upload-limit check for the current type returns true.
            if (TelnorixHomePage.callCheckUploadLimit(homePage, TelnorixHomePage.getCallType(homePage))) {
                if (TelnorixHomePage.getPresenter(homePage) != null) {
                    TelnorixHomePage.getPresenter(homePage).refresh();
                }
            }
            TelnorixSubscriptionDialog.launchDefault((Context) homePage);
            // This path also returns true, although no call is placed.
            return true;
        } /** 跳转到会员页面，非Premium模式 **/
        if (TelnorixHomePage.getCallType(homePage) == -1) {
            // A type of -1 returns false with a loading toast; every other value continues to the
            // call setup.
            Toaster.showToastRes(R.string.toast_telnorix_loading);
            return false;
        }
        Analytics.getInstance().onEvent("chat_request_chat_start");
        VChatMsg vChatMsg = new VChatMsg();
        vChatMsg.isSelfCaller = true;
        vChatMsg.aid = TelnorixHomePage.getAid(homePage);
        vChatMsg.type = TelnorixHomePage.getCallType(homePage);
        vChatMsg.name = TelnorixHomePage.getUserInfo(homePage).name;
        vChatMsg.gender = TelnorixHomePage.getUserInfo(homePage).gender;
        // Stored as the current time minus the value UserManager.getTimestamp returns, not as the
        // raw device clock.
        vChatMsg.timestamp = System.currentTimeMillis() - UserManager.getManager().getTimestamp();
        // Type 0 sets success code 10021 and reports event 10020, and type 1 sets 10031 and
        // reports 10030. Each report carries the aid and the user's status as JSON. Any other type
        // sets no success code and reports nothing.
        if (TelnorixHomePage.getCallType(homePage) == 0) {
            vChatMsg.sourceEventSuccessCode = 10021;
            AccountManager2.getInstance().report(10020, new Gson().toJson(new ClientLogBean(TelnorixHomePage.getAid(homePage), TelnorixHomePage.getUserInfo(homePage).status)));
        } else if (TelnorixHomePage.getCallType(homePage) == 1) {
            vChatMsg.sourceEventSuccessCode = 10031;
            AccountManager2.getInstance().report(10030, new Gson().toJson(new ClientLogBean(TelnorixHomePage.getAid(homePage), TelnorixHomePage.getUserInfo(homePage).status)));
        }
        // The last argument is true only when the user's virtual_online field equals 1.
        TelnorixCallingWait.launch(homePage, vChatMsg, TelnorixHomePage.getUserInfo(homePage).virtual_online == 1);
        return true;
    }
    @Override
    public void setCallType(int _type) {
        TelnorixHomePage.setCallType(homePage, _type);
    }
}
