/*
 * Success callback for a feedback upload stream. The UploadResult is never read: a toast from a
 * string resource is shown, then the activity is finished before the dialog fragment passed in is
 * dismissed.
 */
package app.telnorix.ui.act.other;

import androidx.fragment.app.DialogFragment;

import com.obrirel.telnorix.ui.act.other.TelnorixFeedback;

import io.reactivex.functions.Consumer;

import app.main.module.net.result.UploadResult;

import app.ui.helper2.Toaster;

public class FeedbackSubmitConsumer implements Consumer<UploadResult> {

    public final TelnorixFeedback activity;
    public final DialogFragment dialog;

    public FeedbackSubmitConsumer(TelnorixFeedback feedback, DialogFragment dialog) {
        this.activity = feedback;
        this.dialog = dialog;
    }

    @Override
    public void accept(UploadResult result) {
        Toaster.showToastRes(2131755735);
        activity.finish();
        dialog.dismiss();
    }
}
