/*
 * Presenter contract with a single operation that starts loading the config.
 */
package app.core.common.ui.mvp.module.me.settings.account.config;

public interface SettingsPresenter {

    void loadConfig();
}
