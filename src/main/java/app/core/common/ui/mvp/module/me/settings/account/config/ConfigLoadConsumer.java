package app.core.common.ui.mvp.module.me.settings.account.config;

import com.obrirel.telnorix.model.response.CustomeConfigResponse;

/**
 * Consumes a successful config response by first hiding the loading indicator that loadConfig
 * showed, then handing the response to the view's onConfigLoaded.
 */
public class ConfigLoadConsumer implements io.reactivex.functions.Consumer<CustomeConfigResponse> {
    public final SettingsPresenterImpl presenter;

    public ConfigLoadConsumer(SettingsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(CustomeConfigResponse response) {
        presenter.getView().hideLoading();
        presenter.getView().onConfigLoaded(response);
    }
}
