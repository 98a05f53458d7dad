/*
 * On every Long it receives, logs an analytics event and asks the activity's presenter to fetch
 * match info for the aid of the activity's current chat message.
 */
package app.chat.call.wait;

import io.reactivex.functions.Consumer;

import app.analytics.Analytics;

public class MatchHostConsumer implements Consumer<Long> {

    public final CallWaitActivity callWaitActivity;

    public MatchHostConsumer(CallWaitActivity callWaitActivity) {
        this.callWaitActivity = callWaitActivity;
    }

    @Override
    public void accept(Long aLong) {
        Analytics.getInstance().onEvent("call_wait_get_match_host");
        CallWaitActivity.getPresenter(callWaitActivity).fetchMatchInfo(CallWaitActivity.getChatMsg(callWaitActivity).aid);
    }
}
