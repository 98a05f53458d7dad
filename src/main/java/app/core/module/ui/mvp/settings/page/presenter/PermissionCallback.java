/*
 * Error handler for the accept-host-call toggle request, holding the state that was sent to the
 * server.
 */
package app.core.module.ui.mvp.settings.page.presenter;

import app.network.api.ResponseErrorConsumer;

public class PermissionCallback extends ResponseErrorConsumer {

    public final SettingsPresenter presenter;

    public final boolean enabled;

    public PermissionCallback(SettingsPresenter presenter, boolean enabled) {
        this.presenter = presenter;
        this.enabled = enabled;
    }

    @Override
    public void onError(int code, String msg) {
        // The change was not applied, so the switch is synced to the opposite of the request; for
        // example, asking for true resyncs false.
        presenter.getView().syncAcceptHostCall(!enabled);
    }
}
