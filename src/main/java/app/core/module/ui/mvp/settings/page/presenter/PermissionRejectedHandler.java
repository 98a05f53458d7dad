/*
 * Listens to switches in the settings list and forwards only items of type 5 to the presenter's
 * toggleAcceptHostCall with the new checked state. Changes to any other switch type are ignored
 * here.
 */
package app.core.module.ui.mvp.settings.page.presenter;

import com.obrirel.telnorix.model.bean.SettingsListBean;
import com.obrirel.telnorix.ui.act.mvpa.settings.setting.TelnorixSettings;
import com.obrirel.telnorix.ui.adapter.base.SettingsAdapter;

public class PermissionRejectedHandler implements SettingsAdapter.OnSettingSwitchListener {

    public final TelnorixSettings settings;

    public PermissionRejectedHandler(TelnorixSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(boolean isChecked, SettingsListBean bean) {
        if (bean.type == 5) {
            TelnorixSettings.getPresenter(settings).toggleAcceptHostCall(isChecked);
        }
    }
}
