/*
 * Calls logout2 on the settings screen held by the listener once the environment-switch cleanup
 * emits, ignoring the emitted value.
 */
package app.core.module.ui.mvp.settings.page.presenter;

import io.reactivex.functions.Consumer;

public class ActivityPermissionListener implements Consumer<Boolean> {

    public final EnvironmentSwitchListener listener;

    public ActivityPermissionListener(EnvironmentSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Boolean aBoolean) {
        listener.settings.logout2();
    }
}
