/*
 * Runs after the cache-clearing task in SettingsActivity and, ignoring the boolean value, asks the
 * activity's presenter to log out.
 */
package app.settings.ui;

import io.reactivex.functions.Consumer;

public class PresenterLogoutConsumer implements Consumer<Boolean> {
    public final SettingsActivity activity;

    public PresenterLogoutConsumer(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean aBoolean) {
        SettingsActivity.getPresenter(activity).logout();
    }
}
