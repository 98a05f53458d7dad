package app.session.ui;

import u1e3c.u38b2.u38b2.u38b2_2;

/**
 * Called with the cleanup result. It shows the session dialog whatever the value is, which is
 * always true.
 */
public class ShowSessionDialogCallback implements u38b2_2<Boolean> {
    public final SessionActivity sessionActivity;

    public ShowSessionDialogCallback(SessionActivity sessionActivity) {
        this.sessionActivity = sessionActivity;
    }

    @Override
    public void accept(Boolean b) {
        sessionActivity.showSessionDialog();
    }
}
