package app.core.common.ui.mvp.module.me.settings.account.config;

import androidx.annotation.NonNull;

import app.mvp.presenter.BasePresenter;
import app.network.api.HttpClientProvider;
import app.chat.client.net.rx.ResponseTransformer;
import app.chat.client.net.rx.RxSchedulers;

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
        // with hideLoading. The subscription is kept by subscribe.
        subscribe(HttpClientProvider.getApiService().getConfig()
                .compose(ResponseTransformer.transformer()).compose(RxSchedulers.io())
                .subscribe(new ConfigLoadConsumer(this), new ConfigErrorConsumer(this)));
    }

}
