/*
 * Runs a three-step countdown before recording: each tick sets the countdown text to 3 minus the
 * tick, so ticks 0, 1 and 2 show 3, 2 and 1.
 */
package app.videorecord.ui;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.me.record.record.TelnorixVideoRecord;

import app.ui.util.ViewUtils;
import io.reactivex.functions.Consumer;

public class CountdownConsumer implements Consumer<Long> {
    public final TelnorixVideoRecord record;

    public CountdownConsumer(TelnorixVideoRecord record) {
        this.record = record;
    }

    @Override
    public void accept(Long aLong) {
        ViewUtils.setText(TelnorixVideoRecord.accessCountDownText(record), "" + (3 - aLong));
        // On a tick above 2 (for example 3, which first sets the text to 0), the text is hidden,
        // recording starts and the button shows its progress text.
        if (aLong > 2) {
            ViewUtils.setVisibility(TelnorixVideoRecord.accessCountDownText(record), View.GONE);
            record.startRecording();
            record.recordButton.setShowProgressText(true);
        }
    }

}
