/*
 * Final step of the logout flow. Once user files are cleared, it relaunches the app from the
 * splash screen in a new task that replaces the old one, then kills this process and exits.
 */
package app.settings.ui;

import android.content.Intent;

import io.reactivex.functions.Consumer;

import app.telnorix.ui.act.other.SplashActivity;

public class RestartAppConsumer implements Consumer<Boolean> {
    public final SettingsActivity activity;

    public RestartAppConsumer(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean aBoolean) {
        Intent launcherIntent = new Intent(activity, SplashActivity.class);
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(launcherIntent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
