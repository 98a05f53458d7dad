/*
 * Provider for TelnorixSettings. NotifyRequest creates it for id 1000 and passes that id as the
 * request code, so the opened intent carries notifiId 1000 and the new-task flag.
 */
package app.intent.screen;

import android.content.Context;
import android.content.Intent;

import app.intent.IntentProvider;
import app.intent.base.BaseIntent;
import com.obrirel.telnorix.ui.act.mvpa.settings.setting.TelnorixSettings;

public class SettingsIntent extends BaseIntent implements IntentProvider{
   public SettingsIntent(Context context, int requestCode) {
        super(context);
        super.setRequestCode(requestCode);
    }

    @Override
    public Intent getIntent() {

        return createIntent(mContext, TelnorixSettings.class);
    }
}
