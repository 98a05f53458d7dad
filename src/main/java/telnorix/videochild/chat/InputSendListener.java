/*
 * Report-dialog listener that forwards the entered reason to the presenter's sendWithContext,
 * together with the current user's id and the aid of the fragment's data.
 */
package telnorix.videochild.chat;

import app.user.manager.UserManager;
import app.ui.widget.DialogHelper;

import com.obrirel.telnorix.ui.act.mvp.main.video.child.TabVideoChildFragment;

public class InputSendListener implements DialogHelper.ReportListener {
    public final TabVideoChildFragment fragment;

    public InputSendListener(TabVideoChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReport(String reason) {
        // Both the presenter and the data must be present; otherwise the reason is dropped with no
        // feedback to the user.
        if (TabVideoChildFragment.getPresenter(fragment) != null && TabVideoChildFragment.getData(fragment) != null) {
            TabVideoChildFragment.getPresenter(fragment).sendWithContext(fragment.getContext(),
                    UserManager.getManager().getUserId(), TabVideoChildFragment.getData(fragment).aid, reason);
        }
    }
}
