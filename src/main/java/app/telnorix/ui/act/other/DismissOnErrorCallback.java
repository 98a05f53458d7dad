/*
 * Network error callback that closes a dialog fragment once a request made from the feedback
 * screen fails.
 */
package app.telnorix.ui.act.other;

import androidx.fragment.app.DialogFragment;

import app.network.api.ResponseErrorConsumer;

public class DismissOnErrorCallback extends ResponseErrorConsumer {
    public final FeedbackActivity activity;
    public final DialogFragment dialog;

    public DismissOnErrorCallback(FeedbackActivity feedbackActivity, DialogFragment dialogFragment) {
        this.activity = feedbackActivity;
        this.dialog = dialogFragment;
    }

    @Override
    public void onError(int code, String errMsg) {
        // Neither code nor errMsg is used; every error, whatever its code, leads only to this
        // dismiss.
        dialog.dismiss();
    }
}
