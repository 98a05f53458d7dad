package app.videochat.ui;

import app.ui.widget.DialogHelper.ReportListener;
import app.user.manager.UserManager;

/**
 * Sends the report chosen in the report dialog for the call's peer, the way the profile screen
 * does: the current user id, the peer's aid and the report text.
 */
public class VideoReportListener implements ReportListener {
    public final BaseVideoChatActivity activity;

    public VideoReportListener(BaseVideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReport(String content) {
        if (activity.presenter != null) {
            activity.presenter.reportUser(activity, UserManager.getManager().getUserId(), activity.peerAid, content);
        }
    }
}
