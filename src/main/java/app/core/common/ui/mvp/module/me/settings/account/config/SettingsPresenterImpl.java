package app.core.common.ui.mvp.module.me.settings.account.config;

import androidx.annotation.NonNull;

import app.core.common.ui.mvp.module.presenter.BasePresenter;
import app.network.api.HttpClientProvider;
import app.core.common.net.rx.ResponseTransformer;
import app.core.common.net.rx.RxSchedulers;

public class SettingsPresenterImpl extends BasePresenter<ConfigView> implements SettingsPresenter {

    public SettingsPresenterImpl(@NonNull ConfigView view) {
        super(view);
        // Registers this presenter with the view so the view can call loadConfig.
        getView().setPresenter(this);
    }

    @Override
    public void loadConfig() {
        getView().showLoading();
        // Loading is shown first; both the load and error consumers hide it, so every request ends
        // with hideLoading. The subscription goes to addSub.
        addSub(HttpClientProvider.getApiService().getConfig()
                .㣛(ResponseTransformer.transformer()).㣛(RxSchedulers.io())
                .㣛(new ConfigLoadConsumer(this), new ConfigErrorConsumer(this)));
    }

}
