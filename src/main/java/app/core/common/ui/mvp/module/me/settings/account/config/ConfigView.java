/*
 * View contract for the config screen: the loading indicator toggles plus the success and error
 * callbacks that the config consumers invoke after a request.
 */
package app.core.common.ui.mvp.module.me.settings.account.config;

import com.obrirel.telnorix.model.response.CustomeConfigResponse;

import app.mvp.presenter.view.PresenterView;

public interface ConfigView extends PresenterView<SettingsPresenter> {

    void showLoading();

    void hideLoading();

    void onConfigLoaded(CustomeConfigResponse response);

    void onError(int status, String msg);
}
