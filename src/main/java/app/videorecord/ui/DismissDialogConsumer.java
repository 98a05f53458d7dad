/*
 * Rx consumer that dismisses the given DialogFragment on each value it receives; accept reads
 * neither the value nor the stored record.
 */
package app.videorecord.ui;

import androidx.fragment.app.DialogFragment;

import com.obrirel.telnorix.ui.act.mvp.me.record.record.TelnorixVideoRecord;

import io.reactivex.functions.Consumer;

public class DismissDialogConsumer implements Consumer<Long> {
    public final TelnorixVideoRecord record;
    public final DialogFragment dialog;

    public DismissDialogConsumer(TelnorixVideoRecord record, DialogFragment dialog) {
        this.record = record;
        this.dialog = dialog;
    }

    @Override
    public void accept(Long aLong) {
        dialog.dismiss();
    }
}
