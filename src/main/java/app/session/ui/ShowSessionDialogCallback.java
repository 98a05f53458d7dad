/*
 * Rx consumer for FirebaseCleanupTask's emission that ignores the value and asks the activity to
 * show its session-expired dialog.
 */
package app.session.ui;

import io.reactivex.functions.Consumer;

public class ShowSessionDialogCallback implements Consumer<Boolean> {
    public final SessionActivity sessionActivity;

    public ShowSessionDialogCallback(SessionActivity sessionActivity) {
        this.sessionActivity = sessionActivity;
    }

    @Override
    public void accept(Boolean b) {
        sessionActivity.showSessionDialog();
    }
}
