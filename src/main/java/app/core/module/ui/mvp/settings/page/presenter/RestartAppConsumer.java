/*
 * Restarts the app once its upstream emits, ignoring the emitted value.
 */
package app.core.module.ui.mvp.settings.page.presenter;

import android.content.Intent;
import android.os.Process;

import com.obrirel.telnorix.ui.act.mvpa.settings.setting.TelnorixSettings;
import com.obrirel.telnorix.ui.act.other.TelnorixSplash;

import io.reactivex.functions.Consumer;

public class RestartAppConsumer implements Consumer<Boolean> {

    public final TelnorixSettings settings;

    public RestartAppConsumer(TelnorixSettings settings) {
        this.settings = settings;
    }

    @Override
    public void accept(Boolean result) {
        // Launches the splash screen as a fresh task, clearing the current activity stack, then
        // kills this process and exits the VM, so the app comes back up from the splash.
        Intent i = new Intent(settings, TelnorixSplash.class);
        i.setFlags(i.FLAG_ACTIVITY_NEW_TASK | i.FLAG_ACTIVITY_CLEAR_TASK);
        settings.startActivity(i);
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
