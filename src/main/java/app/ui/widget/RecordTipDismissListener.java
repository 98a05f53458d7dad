package app.ui.widget;

import android.content.Context;
import android.content.DialogInterface;

import app.ui.helper2.PrefsUtil;

/**
 * Runs however the record-video tip closes. It marks the tip as shown under "is_show_record",
 * the key UserManager.logout clears, so the mark lasts until the user logs out.
 */
public final class RecordTipDismissListener implements DialogInterface.OnDismissListener {

    public final Context context;

    public RecordTipDismissListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        PrefsUtil.putString(context, "is_show_record", "1");
    }
}
