/*
 * Dialog button handler that dismisses the dialog delivering the click, regardless of which button
 * it was.
 */
package app.pay.view;

import android.content.DialogInterface;

import com.obrirel.telnorix.ui.act.mvp.me.store.TelnorixStore;

public class StoreDialogDismissListener implements DialogInterface.OnClickListener {
    public final TelnorixStore activity;

    public StoreDialogDismissListener(TelnorixStore activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
