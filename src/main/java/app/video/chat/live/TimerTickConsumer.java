/*
 * RxJava timer handler that scrolls the video chat activity's list to its end on each tick,
 * ignoring the tick count.
 */
package app.video.chat.live;

import io.reactivex.functions.Consumer;

public class TimerTickConsumer implements Consumer<Long> {

    public final CountdownHelper helper;

    public TimerTickConsumer(CountdownHelper helper) {
        this.helper = helper;
    }

    @Override
    public void accept(Long aLong) {

        BaseVideoChatActivity.scrollListToEnd(helper.activity);
    }
}
