/*
 * Success handler for the accept-host-call toggle: it ignores the UploadResult and tells the view
 * to save the state that was sent.
 */
package app.core.module.ui.mvp.settings.page.presenter;

import app.main.module.net.result.UploadResult;
import io.reactivex.functions.Consumer;

public class PermissionDeniedHandler implements Consumer<UploadResult> {

    public final SettingsPresenter presenter;

    public final boolean enabled;

    public PermissionDeniedHandler(SettingsPresenter presenter, boolean enabled) {
        this.presenter = presenter;
        this.enabled = enabled;
    }

    @Override
    public void accept(UploadResult enabled) {
        presenter.getView().saveAcceptHostCall(this.enabled);
    }
}
