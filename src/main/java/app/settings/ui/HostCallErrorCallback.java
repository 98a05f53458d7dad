/*
 * Failure handler for the same upload. It calls setAutoSwitch with the opposite of the requested
 * value, so a failed switch-on stores false and the saved setting reverts.
 */
package app.settings.ui;

import app.network.api.ResponseErrorConsumer;

public class HostCallErrorCallback extends ResponseErrorConsumer {
    public final SettingsPresenterImpl presenter;
    public final boolean isChecked;

    public HostCallErrorCallback(SettingsPresenterImpl presenter, boolean isChecked) {
        this.presenter = presenter;
        this.isChecked = isChecked;
    }

    @Override
    public void onError(int errorCode, String error) {
        presenter.getView().setAutoSwitch(!isChecked);
    }
}
