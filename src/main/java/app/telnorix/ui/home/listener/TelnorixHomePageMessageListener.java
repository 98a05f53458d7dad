/*
 * Report listener for the home page. Each submitted text is sent to the page presenter's
 * shareVideoWithTags, together with the page as context, the current user id and the page's aid.
 */
package app.telnorix.ui.home.listener;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage;

import app.ui.widget.DialogHelper.ReportListener;
import app.user.manager.UserManager;

public class TelnorixHomePageMessageListener implements ReportListener {

    public TelnorixHomePageMessageListener(TelnorixHomePage homePage) {
        this.telnorixHomePage = homePage;
    }
    public final TelnorixHomePage telnorixHomePage;

    @Override
    public void onReport(String _content) {
        // With no presenter attached, the submitted content is dropped and nothing is sent.
        if (TelnorixHomePage.getPresenter(telnorixHomePage) != null) {
            TelnorixHomePage.getPresenter(telnorixHomePage).shareVideoWithTags(telnorixHomePage, UserManager.getManager().getUserId(), TelnorixHomePage.getAid(telnorixHomePage), _content);
        }
    }
}
