/*
 * Error consumer for SettingsPresenterImpl.logout; onError ignores both arguments, so a failed
 * logout shows no login dialog.
 */
package app.settings.ui;

import app.network.api.ResponseErrorConsumer;

public class LogoutErrorCallback extends ResponseErrorConsumer {


    public final SettingsPresenterImpl presenter;

    public LogoutErrorCallback(SettingsPresenterImpl settingsPresenterImpl) {
        this.presenter = settingsPresenterImpl;
    }

    @Override
    public void onError(int i, String str) {
    }
}
