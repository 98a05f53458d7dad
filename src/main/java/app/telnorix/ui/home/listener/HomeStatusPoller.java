/*
 * Rx tick consumer that ignores the tick value. On each tick it asks the page to show its tip
 * popup, but only while the page reports no video-call click and holds user info with status 1.
 */
package app.telnorix.ui.home.listener;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage;

import io.reactivex.functions.Consumer;

public class HomeStatusPoller implements Consumer<Long> {
    public final TelnorixHomePage page;

    public HomeStatusPoller(TelnorixHomePage page) {
        this.page = page;
    }

    @Override
    public void accept(Long aLong) {
        if (!TelnorixHomePage.isVideoCallClicked(page) && TelnorixHomePage.getUserInfo(page) != null) {
            if (TelnorixHomePage.getUserInfo(page).status == 1) {
                TelnorixHomePage.callShowTipPopup(page);
            }
        }
    }
}
