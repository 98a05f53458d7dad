/*
 * Handles the submit tap on the TelnorixAutoReply screen. It records an auto_reply_submit
 * analytics event, then asks reply to submit the entered text.
 */
package app.autoreply.ui;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.me.reply.TelnorixAutoReply;

import app.analytics.Analytics;

public final class ActivitySubmitClickListener implements View.OnClickListener {
    public final TelnorixAutoReply reply;

    public ActivitySubmitClickListener(TelnorixAutoReply reply) {
        this.reply = reply;
    }

    @Override
    public final void onClick(View it) {
        Analytics.getInstance().onEvent("auto_reply_submit");
        reply.submitReply();
    }
}
