/*
 * Submit tap handler for AutoReplyActivity. It logs auto_reply_submit to analytics before asking
 * the activity to submit.
 */
package app.autoreply.ui;

import android.view.View;

import app.analytics.Analytics;

public final class FragmentSubmitClickListener implements View.OnClickListener {
    public final AutoReplyActivity activity;

    public FragmentSubmitClickListener(AutoReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        Analytics.getInstance().onEvent("auto_reply_submit");
        activity.submitAutoReply();
    }
}
