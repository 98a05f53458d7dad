/*
 * Runs the countdown before recording: each tick writes the remaining count into countdownText,
 * and the last tick hides the text and starts recording.
 */
package app.recording;

import android.view.View;

import io.reactivex.functions.Consumer;

import app.ui.util.ViewUtils;

public class CountDownConsumer implements Consumer<Long> {

    public final VideoRecordActivity activity;

    public CountDownConsumer(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Long aLong) {
        ViewUtils.setText(activity.countdownText, "" + (3L - aLong));
        // Ticks 0, 1, 2, 3 show 3, 2, 1, 0, and only tick 3 passes this test.
        if (aLong > 2L) {
            ViewUtils.setVisibility(activity.countdownText, View.GONE);
            activity.startRecording();
            activity.recordButton.setShowProgressText(true);
        }
    }
}
