/*
 * Backs a call-option dialog on the home page: choosing a type stores it on the page, and
 * confirming checks that a type was chosen, then builds an outgoing call message and opens the
 * call-wait screen.
 */
package app.telnorix.ui.home.listener;

import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeHomePage;

import app.analytics.Analytics;
import app.chat.call.wait.CallWaitActivity;
import app.user.manager.UserManager;
import app.ui.util.ToastUtils;
import app.dialog.CallOptionListener;

public class HomePageChatRequestCallback implements CallOptionListener {
    public final LiLeHomePage homePage;

    public HomePageChatRequestCallback(LiLeHomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onCallTypeSelected(int type) {
        // Only stores the choice; nothing is launched until isChecked runs.
        LiLeHomePage.setCallType(homePage, type);
    }

    @Override
    public boolean isChecked() {

        // no call type chosen yet
        if(LiLeHomePage.getCallType(homePage) == -1) {
            // With the type still at -1 a toast is shown and false returned, so no call message is
            // built.
            ToastUtils.showToast(2131755548);
            return false;
        }
        Analytics.getInstance().onEvent("chat_request_chat_start");
        VChatMsg chatVideoMsg = new VChatMsg();
        chatVideoMsg.isSelfCaller = true;
        chatVideoMsg.aid = LiLeHomePage.getAid(homePage);
        chatVideoMsg.type = LiLeHomePage.getCallType(homePage);
        chatVideoMsg.name = LiLeHomePage.getUserInfo(homePage).name;
        chatVideoMsg.gender = LiLeHomePage.getUserInfo(homePage).gender;
        // The timestamp is the device clock minus UserManager's timestamp, e.g. 1,000,500 − 500 =
        // 1,000,000.
        chatVideoMsg.timestamp = System.currentTimeMillis() - UserManager.getManager().getTimestamp();
        // The last argument is true only when the user's virtual_online equals 1.
        CallWaitActivity.launchCallWait(homePage, chatVideoMsg, LiLeHomePage.getUserInfo(homePage).virtual_online == 1);
        return true;

    }
}
