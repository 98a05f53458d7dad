package app.core.common.ui.mvp.module.me.settings.account.config;

import app.network.api.ResponseErrorConsumer;

/**
 * Handles a failed config request by hiding the loading indicator before passing the status and
 * message to the view's onError, balancing showLoading in loadConfig.
 */
public class ConfigErrorConsumer extends ResponseErrorConsumer {
    public final SettingsPresenterImpl presenter;

    public ConfigErrorConsumer(SettingsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int status, String msg) {
        presenter.getView().hideLoading();
        presenter.getView().onError(status, msg);
    }
}
