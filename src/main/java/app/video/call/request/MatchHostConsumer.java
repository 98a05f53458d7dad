/*
 * Consumer of a Long value that ignores the value: each call records a match-host analytics event
 * and asks the waiting screen's presenter to fetch call details for the current message's aid.
 */
package app.video.call.request;

import com.obrirel.telnorix.ui.act.mvpa.video.other.waiting.TelnorixCallingWait;

import io.reactivex.functions.Consumer;
import app.analytics.Analytics;

public class MatchHostConsumer implements Consumer<Long> {
    public final TelnorixCallingWait wait;

    public MatchHostConsumer(TelnorixCallingWait wait) {
        this.wait = wait;
    }

    @Override
    public void accept(Long aLong) {
        Analytics.getInstance().onEvent("call_wait_get_match_host");
        TelnorixCallingWait.getPresenter(wait).fetchCallDetail(TelnorixCallingWait.getChatMsg(wait).aid);
    }
}
