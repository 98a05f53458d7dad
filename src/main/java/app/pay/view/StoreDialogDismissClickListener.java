/*
 * Dialog button handler that closes the store activity's init-failure dialog, obtained through
 * TelnorixStore.getInitFailureDialog, instead of the dialog passed in, whichever button was
 * pressed.
 */
package app.pay.view;

import android.content.DialogInterface;

import com.obrirel.telnorix.ui.act.mvp.me.store.TelnorixStore;

public class StoreDialogDismissClickListener implements DialogInterface.OnClickListener {
    public final TelnorixStore activity;

    public StoreDialogDismissClickListener(TelnorixStore activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TelnorixStore.getInitFailureDialog(activity).dismiss();
    }
}
