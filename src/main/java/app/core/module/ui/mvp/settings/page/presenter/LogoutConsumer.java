/*
 * Ignores its Boolean and asks the settings screen's presenter, obtained through
 * TelnorixSettings.getPresenter, to log out.
 */
package app.core.module.ui.mvp.settings.page.presenter;

import com.obrirel.telnorix.ui.act.mvpa.settings.setting.TelnorixSettings;

import io.reactivex.functions.Consumer;

public class LogoutConsumer implements Consumer<Boolean> {

    public final TelnorixSettings settings;

    public LogoutConsumer(TelnorixSettings settings) {
        this.settings = settings;
    }

    @Override
    public void accept(Boolean result) {
        TelnorixSettings.getPresenter(settings).logout();
    }
}
