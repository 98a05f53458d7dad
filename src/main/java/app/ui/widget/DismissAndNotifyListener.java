/*
 * Dialog button handler that closes the dialog first and then tells the stored callback that login
 * is required; the pressed button is ignored.
 */
package app.ui.widget;

import android.content.DialogInterface;

public final class DismissAndNotifyListener implements DialogInterface.OnClickListener {
    public final DialogHelper.LoginRequiredListener callback;

    public DismissAndNotifyListener(DialogHelper.LoginRequiredListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.callback.onLoginRequired();
    }
}
