/*
 * Whenever the dialog is dismissed, by any means, stores 0 under the pfs_vip_dialog_key preference
 * through PrefsUtil.
 */
package app.ui.widget;

import android.content.DialogInterface;

import app.ui.helper2.PrefsUtil;

public final class VipDialogDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        PrefsUtil.putInt("pfs_vip_dialog_key", 0);
    }
}
