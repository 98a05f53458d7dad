/*
 * Click handler that opens the settings screen, using the waiting activity as the Intent's
 * context; the waiting screen is not finished.
 */
package app.video.call.request;

import android.content.Intent;
import android.view.View;

import com.obrirel.telnorix.ui.act.mvpa.settings.setting.TelnorixSettings;
import com.obrirel.telnorix.ui.act.mvpa.video.other.waiting.TelnorixCallingWait;

public class SettingsClickListener implements View.OnClickListener {
    public final TelnorixCallingWait wait;

    public SettingsClickListener(TelnorixCallingWait wait) {
        this.wait = wait;
    }

    @Override
    public void onClick(View v) {
        wait.startActivity(new Intent(wait, TelnorixSettings.class));
    }
}
