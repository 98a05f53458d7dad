/*
 * Success handler for a host-call setting upload. It passes the chosen value to the view's
 * setLoading, which in SettingsActivity stores it as the is_accept_host_call preference.
 */
package app.settings.ui;

import app.main.module.net.result.UploadResult;

import io.reactivex.functions.Consumer;

public class HostCallConsumer implements Consumer<UploadResult> {
    public final SettingsPresenterImpl presenter;
    public final boolean isChecked;

    public HostCallConsumer(SettingsPresenterImpl presenter, boolean isChecked) {
        this.presenter = presenter;
        this.isChecked = isChecked;
    }

    @Override
    public void accept(UploadResult result) {
        presenter.getView().setLoading(isChecked);
    }
}
