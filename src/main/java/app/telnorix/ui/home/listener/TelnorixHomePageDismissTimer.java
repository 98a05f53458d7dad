/*
 * RxJava consumer that, on each value it receives, closes the home page's tip popup if one exists
 * and is showing. The emitted Long is ignored, so the value only serves as a trigger.
 */
package app.telnorix.ui.home.listener;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage;

import io.reactivex.functions.Consumer;

public class TelnorixHomePageDismissTimer implements Consumer<Long> {

    public TelnorixHomePageDismissTimer(TelnorixHomePage inst) {
        this.telnorixHomePage = inst;
    }
    public final TelnorixHomePage telnorixHomePage;

    @Override
    public void accept(Long aLong) {
        // The popup is fetched again for each check, and isShowing keeps dismiss from being called
        // on a popup that is already closed.
        if (TelnorixHomePage.getTipPopup(telnorixHomePage) != null && TelnorixHomePage.getTipPopup(telnorixHomePage).isShowing()) {
            TelnorixHomePage.getTipPopup(telnorixHomePage).dismiss();
        }
    }
}
