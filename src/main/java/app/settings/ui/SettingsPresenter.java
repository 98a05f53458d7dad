/*
 * Presenter contract: started when set, handed the activity's Rx work through subscribe, told to
 * log out after cache clearing, and destroyed with the screen.
 */
package app.settings.ui;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;

public interface SettingsPresenter {

    void onDestroy();

    void subscribe(@NonNull Disposable disposable);
    void saveAcceptHostCall(boolean isChecked);

    void start();
    void logout();
}
