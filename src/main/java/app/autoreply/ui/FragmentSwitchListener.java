/*
 * Switch callback (㣛) for AutoReplyActivity that logs an open or close analytics event and reacts
 * to the new state.
 */
package app.autoreply.ui;

import com.obrirel.telnorix.model.AutoReplyBean;

import app.analytics.Analytics;
import vn.luongvo.widget.iosswitchview.SwitchView;

public final class FragmentSwitchListener implements SwitchView.u38db_2 {
    public final AutoReplyActivity activity;

    public FragmentSwitchListener(AutoReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void 㣛(SwitchView view, boolean isChecked) {
        // Turning on makes no request and sets the activity's switch state to false. Turning off
        // saves a new bean through the activity's presenter, and the save handlers decide the
        // final switch state.
        if (isChecked) {
            Analytics.getInstance().onEvent("open_auto_reply");
            activity.setSwitchChecked(false);
        } else {
            Analytics.getInstance().onEvent("close_auto_reply");
            // reply type 2 turns auto-reply off
            AutoReplyBean bean = new AutoReplyBean();
            bean.setReplyType(2);
            activity.getMPresenter().saveAutoReply(bean);
        }
    }
}
