/*
 * Presenter contract for the bind-phone screen: fetchConfig loads the reward configuration.
 */
package app.bindphone.mvp;

public interface BindPhonePresenter {

    void fetchConfig();
}
