/*
 * Follows the same pattern as the other providers but targets SettingsActivity. The constructor
 * stores the request code, and getIntent returns createIntent's new-task intent with that code as
 * notifiId.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

import app.intent.base.BaseIntent;
import app.settings.ui.SettingsActivity;

public class TargetIntent extends BaseIntent implements IntentProvider{

    public TargetIntent(Context context, int requestCode) {
        super(context);
        super.setRequestCode(requestCode);
    }

    @Override
    public Intent getIntent() {
        return createIntent(mContext, SettingsActivity.class);
    }
}
