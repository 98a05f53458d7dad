/*
 * Dialog button handler that dismisses the dialog whose button was clicked, whatever button index
 * is passed in.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.obrirel.telnorix.core.App;

public class CloseDialogListener implements DialogInterface.OnClickListener {

    public final App app;


    public CloseDialogListener(App app) {
        this.app = app;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

}
