/*
 * View contract for the settings screen, bound to a SettingsPresenter; SettingsPresenterImpl calls
 * showSettings with the loaded list and showLoginDialog after logout or when no user is logged in.
 */
package app.settings.ui;

import com.obrirel.telnorix.model.bean.SettingsListBean;

import java.util.List;

import app.mvp.presenter.view.PresenterView;

public interface SettingsView extends PresenterView<SettingsPresenter> {

    void setAutoSwitch(boolean autoSwitch);

    void setLoading(boolean loading);

    void showLoginDialog();

    void showSettings(List<SettingsListBean> items);
}
