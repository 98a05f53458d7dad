/*
 * Calls the settings view makes on its presenter: loading, toggling the host-call switch, logging
 * out, and keeping subscriptions for disposal.
 */
package app.core.module.ui.mvp.settings.page.presenter;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;

public interface SettingsPresenterInterface {

    void loadSettings();

    void toggleAcceptHostCall(boolean enabled);

    void logout();

    void onDestroy();

    void addDisposable(@NonNull Disposable disposable);

}
