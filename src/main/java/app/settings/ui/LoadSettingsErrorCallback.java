/*
 * Error consumer for the settings-list load in SettingsPresenterImpl.start; its onError ignores
 * both the code and the message.
 */
package app.settings.ui;

import app.network.api.ResponseErrorConsumer;

public class LoadSettingsErrorCallback extends ResponseErrorConsumer {


    public final SettingsPresenterImpl presenter;

    public LoadSettingsErrorCallback(SettingsPresenterImpl settingsPresenterImpl) {
        this.presenter = settingsPresenterImpl;
    }


    @Override
    public void onError(int i, String str) {
    }
}
