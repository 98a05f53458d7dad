/*
 * Presenter for the settings screen. It sends the settings, toggle and logout requests through an
 * AccountApiImpl and passes each result to the view or to a dedicated handler class. Every
 * subscription goes through addDisposable, so the base presenter holds it until disposal.
 */
package app.core.module.ui.mvp.settings.page.presenter;

import com.obrirel.telnorix.login.logina.LoginManager;

import app.net.rest.impl.AccountApiImpl;
import app.net.api.extra.SettingsApi;
import app.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;

public class SettingsPresenter extends BasePresenter<ApiService> implements SettingsPresenterInterface {

    public SettingsApi settingsApi;

    public SettingsPresenter(ApiService view) {
        super(view);
        // The view gets this presenter back through setPresenter before the constructor returns.
        settingsApi = new AccountApiImpl();
        ((ApiService) getView()).setPresenter(this);
    }

    /** Keeps the view's subscriptions with the presenter's own, so onDestroy disposes them. */
    @Override
    public void addDisposable(Disposable disposable) {
        subscribe(disposable);
    }

    @Override
    public void logout() {
        // Without a login, the view is told to log out at once, and no logout request is
        // sent.
        if (!LoginManager.getInstance().isLoggedIn()) {
            getView().logout2();
            return;
        }
        // On success logout2 is called with the result ignored; LogoutErrorCallback swallows
        // failures, so the user stays on the screen.
        addDisposable(
                settingsApi.logout().subscribe(result -> ((ApiService) getView()).logout2(),
                        new LogoutErrorCallback(this))
        );
    }

    @Override
    public void loadSettings() {
        // Each successful response passes the whole list to addSettings.
        addDisposable(
                settingsApi.getSettingsList().subscribe(settings -> ((ApiService) getView()).addSettings(settings),
                        new LoadErrorCallback(this))
        );
    }

    @Override
    public void toggleAcceptHostCall(boolean enabled) {
        // The switch is sent as 1 or 0. PermissionDeniedHandler saves that state on success, and
        // PermissionCallback resyncs the opposite on error.
        addDisposable(
                settingsApi.toggleSetting(enabled ? 1 : 0).subscribe(new PermissionDeniedHandler(this, enabled),
                        new PermissionCallback(this, enabled))
        );
    }
}
