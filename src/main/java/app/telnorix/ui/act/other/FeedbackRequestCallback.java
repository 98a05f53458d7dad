/*
 * Error handler for a feedback request that dismisses the given dialog when the request fails,
 * ignoring the code and message.
 */
package app.telnorix.ui.act.other;

import androidx.fragment.app.DialogFragment;

import com.obrirel.telnorix.ui.act.other.TelnorixFeedback;

import app.network.api.ResponseErrorConsumer;

/**
 * 反馈请求失败时关闭对话框
 */
public class FeedbackRequestCallback extends ResponseErrorConsumer {
    public final TelnorixFeedback feedback;
    public final DialogFragment dialog;

    public FeedbackRequestCallback(TelnorixFeedback feedback, DialogFragment dialog) {
        this.feedback = feedback;
        this.dialog = dialog;
    }

    @Override
    public void onError(int code, String message) {
        // Dismissal is the only reaction, so no error text is shown from here.
        dialog.dismiss();
    }
}
