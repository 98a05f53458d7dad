/*
 * Presenter for the settings screen: it loads the settings list, logs the user out and saves the
 * accept-host-call toggle, each through a SettingsApi backed by AccountApiImpl. Every request's
 * disposable goes to the base class's subscribe, and results go back to the view given to the
 * constructor.
 */
package app.settings.ui;

import com.obrirel.telnorix.login.LoginManager;

import app.mvp.presenter.BasePresenter;
import app.net.api.extra.SettingsApi;
import app.net.rest.impl.AccountApiImpl;

public class SettingsPresenterImpl extends BasePresenter<SettingsView> implements SettingsPresenter {

    public SettingsApi settingsApi = new AccountApiImpl();


    public SettingsPresenterImpl(SettingsView settingsView) {
        super(settingsView);
        // The view learns its presenter here, so no separate wiring step is needed.
        getView().setPresenter(this);
    }

    @Override
    public void logout() {
        // A logged-out user sees the login dialog, and no logout request is sent.
        if (!LoginManager.getInstance().isLoggedIn()) {
            getView().showLoginDialog();
            return;
        }
        subscribe(this.settingsApi.logout().subscribe(result -> getView().showLoginDialog(), new LogoutErrorCallback(this)));
    }


    @Override
    public void start() {
        subscribe(this.settingsApi.getSettingsList().subscribe(list -> getView().showSettings(list), new LoadSettingsErrorCallback(this)));
    }

    @Override
    public void saveAcceptHostCall(boolean isChecked) {
        // The checked state becomes 1 or 0 for the request and is also handed to both callbacks.
        subscribe(this.settingsApi.toggleSetting(isChecked ? 1 : 0).subscribe(new HostCallConsumer(this, isChecked), new HostCallErrorCallback(this, isChecked)));
    }
}
