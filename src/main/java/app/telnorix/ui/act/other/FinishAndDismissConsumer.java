/*
 * Success callback for an upload started from FeedbackActivity. It ignores the UploadResult, shows
 * a toast from a string resource, finishes the activity and then dismisses the dialog fragment
 * given to the constructor.
 */
package app.telnorix.ui.act.other;

import androidx.fragment.app.DialogFragment;

import io.reactivex.functions.Consumer;

import app.main.module.net.result.UploadResult;

import app.ui.util.ToastUtils;

public class FinishAndDismissConsumer implements Consumer<UploadResult> {

    public final FeedbackActivity activity;

    public final DialogFragment dialog;

    public FinishAndDismissConsumer(FeedbackActivity feedbackActivity, DialogFragment dialog) {
        this.activity = feedbackActivity;
        this.dialog = dialog;
    }

    @Override
    public void accept(UploadResult result) {
        ToastUtils.showToastRes(2131755682);
        activity.finish();
        dialog.dismiss();
    }
}
