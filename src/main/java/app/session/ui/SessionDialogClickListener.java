/*
 * Handles the session-expired dialog button by clearing the activity's shown flag, so the dialog
 * can appear again, then opening login and finishing.
 */
package app.session.ui;

import android.content.DialogInterface;

public class SessionDialogClickListener implements DialogInterface.OnClickListener {

    public final SessionActivity sessionActivity;

    public SessionDialogClickListener(SessionActivity sessionActivity) {
        this.sessionActivity = sessionActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        sessionActivity.sessionDialogShown = false;
        sessionActivity.logout();
    }
}
