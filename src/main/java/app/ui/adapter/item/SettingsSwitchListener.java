/*
 * Forwards switch toggles in a settings row to the adapter's listener, along with the row item
 * captured when this listener was created.
 */
package app.ui.adapter.item;

import com.obrirel.telnorix.model.bean.SettingsListBean;
import com.obrirel.telnorix.ui.adapter.base.SettingsAdapter;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class SettingsSwitchListener implements SwitchView.OnCheckedChangeListener {
    public final SettingsListBean item;
    public final SettingsAdapter adapter;

    public SettingsSwitchListener(SettingsAdapter adapter, SettingsListBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(SwitchView switchView, boolean isChecked) {
        // A null listener means the toggle is ignored. Only the new checked state and the item are
        // passed on, not the switch view.
        if (SettingsAdapter.getListener(adapter) != null) SettingsAdapter.getListener(adapter).onCheckedChanged(isChecked, item);
    }
}
