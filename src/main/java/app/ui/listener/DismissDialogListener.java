/*
 * Dialog button handler that closes the dialog it belongs to on any button press, ignoring the
 * button index.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.obrirel.telnorix.core.App;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public final App app;


    public DismissDialogListener(App app) {
        this.app = app;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

}
