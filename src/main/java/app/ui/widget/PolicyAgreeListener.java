package app.ui.widget;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Agree button of the policy dialog. The dialog can't be cancelled, so this is its only way out:
 * it closes the dialog and then tells the caller the user agreed.
 */
public final class PolicyAgreeListener implements View.OnClickListener {

    public final DialogHelper.ConfirmListener confirmListener;
    public final AlertDialog dialog;

    public PolicyAgreeListener(DialogHelper.ConfirmListener confirmListener, AlertDialog dialog) {
        this.confirmListener = confirmListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // A null listener only closes the dialog.
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }
}
