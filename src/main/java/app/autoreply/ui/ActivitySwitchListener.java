/*
 * Reacts to the auto-reply switch on the TelnorixAutoReply screen through the 㣛 callback and logs
 * an open or close analytics event for each change.
 */
package app.autoreply.ui;

import com.obrirel.telnorix.model.AutoReplyBean;
import com.obrirel.telnorix.ui.act.mvp.me.reply.TelnorixAutoReply;

import app.analytics.Analytics;
import vn.luongvo.widget.iosswitchview.SwitchView;

public final class ActivitySwitchListener implements SwitchView.u38db_2 {
    public final TelnorixAutoReply reply;

    public ActivitySwitchListener(TelnorixAutoReply reply) {
        this.reply = reply;
    }

    @Override
    public final void 㣛(SwitchView view, boolean isChecked) {
        // Turning the switch on sends no request; it only sets the screen's switch state to false.
        // Turning it off saves a fresh bean through the screen's presenter, whose result handlers
        // then update the switch.
        if (isChecked) {
            Analytics.getInstance().onEvent("open_auto_reply");
            reply.setSwitchChecked(false);
        } else {
            Analytics.getInstance().onEvent("close_auto_reply");
            // reply type 2 turns auto-reply off
            AutoReplyBean bean = new AutoReplyBean();
            bean.setReplyType(2);
            reply.getMPresenter().saveAutoReply(bean);
        }
    }
}
