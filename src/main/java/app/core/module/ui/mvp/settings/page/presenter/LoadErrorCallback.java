/*
 * Error handler for the settings-list request; onError ignores the code and message, so a failed
 * load leaves the view as it was.
 */
package app.core.module.ui.mvp.settings.page.presenter;

import app.network.api.ResponseErrorConsumer;

public class LoadErrorCallback extends ResponseErrorConsumer {

    public final SettingsPresenter presenter;

    public LoadErrorCallback(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
    }
}
