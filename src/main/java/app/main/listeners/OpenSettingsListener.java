/*
 * Dialog button handler that opens this app's system settings page through AppUtils, using
 * LiLeMain as context along with its package name; the dialog is not dismissed here.
 */
package app.main.listeners;

import android.content.DialogInterface;

import com.obrirel.telnorix.ui.act.mvp.main.LiLeMain;

import app.ui.util.AppUtils;

public class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final LiLeMain main;

    public OpenSettingsListener(LiLeMain main) {
        this.main = main;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AppUtils.openAppSettings(main, main.getPackageName());
    }
}
