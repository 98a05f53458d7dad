/*
 * Error handler for the logout request; it does nothing, so on failure logout2 is not called and
 * the screen stays open.
 */
package app.core.module.ui.mvp.settings.page.presenter;

import app.network.api.ResponseErrorConsumer;

public class LogoutErrorCallback extends ResponseErrorConsumer {

    public final SettingsPresenter presenter;

    public LogoutErrorCallback(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
    }
}
