/*
 * View contract the settings presenter drives: it receives the loaded settings list, the logout
 * result, and the saved or rolled-back state of the accept-host-call switch.
 */
package app.core.module.ui.mvp.settings.page.presenter;

import com.obrirel.telnorix.model.bean.SettingsListBean;

import java.util.List;

import app.mvp.presenter.view.PresenterView;

public interface ApiService extends PresenterView<SettingsPresenterInterface> {

    void addSettings(List<SettingsListBean> settings);

    void logout2();

    void saveAcceptHostCall(boolean enabled);

    void syncAcceptHostCall(boolean enabled);
}
