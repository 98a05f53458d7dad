/*
 * Forwards a settings-row switch change to the presenter, but only for items whose type is 5,
 * which go to saveAcceptHostCall; changes on rows of any other type are dropped here.
 */
package app.settings.ui;

import com.obrirel.telnorix.model.bean.SettingsListBean;
import com.obrirel.telnorix.ui.adapter.base.SettingsAdapter;

public class ToggleSettingListener implements SettingsAdapter.OnSettingSwitchListener {

    public final SettingsActivity activity;

    public ToggleSettingListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(boolean z, SettingsListBean settingsListBean) {
        if (settingsListBean.type == 5) {
            SettingsActivity.getPresenter(this.activity).saveAcceptHostCall(z);
        }
    }
}
