package app.ui.util;

import android.content.Context;
import android.content.DialogInterface;

import com.yanzhenjie.permission.AndPermission;

/**
 * Positive button of the permission dialogs: opens the app's permission settings page.
 */
public final class SettingsClickListener implements DialogInterface.OnClickListener {
    private final Context context;

    public SettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No result is awaited, so the request code is not read by anyone.
        AndPermission.with(context)
                .runtime()
                .setting()
                .start(0);
    }
}
