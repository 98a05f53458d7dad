/*
 * Binds settings rows in one of three modes chosen per item: a switch, a trailing subtitle text,
 * or the title alone. A switch change goes to a SettingsSwitchListener built with this adapter and
 * the row's bean. The adapter's own OnSettingSwitchListener is kept in mListener and is exposed
 * through the static getListener.
 */
package com.obrirel.telnorix.ui.adapter.base;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.bean.SettingsListBean;

import app.ui.adapter.item.SettingsSwitchListener;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class SettingsAdapter extends BaseQuickAdapter<SettingsListBean, BaseViewHolder> {

    public OnSettingSwitchListener mListener;

    public SettingsAdapter() {
        super(R.layout.item_setting_list);
    }

    public static OnSettingSwitchListener getListener(SettingsAdapter adapter) {
        return adapter.mListener;
    }

    public void setListener(OnSettingSwitchListener listener) {
        mListener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, final SettingsListBean item) {
        helper.setText(R.id.tv_title, item.title);
        // hasSwitch is checked first, so a row with both a switch and a subtitle shows only the
        // switch.
        if (item.hasSwitch) {
            // Each branch sets the visibility of both views because rows are recycled and may have
            // shown the other mode before.
            helper.setVisible(R.id.switchView, true);
            helper.setVisible(R.id.iv_arrow, false);
            ((SwitchView)helper.getView(R.id.switchView)).setChecked(item.isCheck);
            ((SwitchView)helper.getView(R.id.switchView)).setOnCheckedChangeListener(new SettingsSwitchListener(this, item));
        } else if (!TextUtils.isEmpty(item.subTitle)){
            helper.setVisible(R.id.switchView, false);
            helper.setVisible(R.id.iv_arrow, true);
            // The subtitle is written into the iv_arrow view with setText, so that view must be a
            // TextView in the layout.
            helper.setText(R.id.iv_arrow, item.subTitle);
        }else {
            // With no switch and a null or empty subTitle, both trailing views are hidden.
            helper.setVisible(R.id.switchView, false);
            helper.setVisible(R.id.iv_arrow, false);
        }
    }

    public interface OnSettingSwitchListener {
        void onCheckedChanged(boolean isChecked, SettingsListBean bean);
    }
}
