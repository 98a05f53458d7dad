/*
 * Shows a list of languages in which at most one row carries the selected indicator, tracked by
 * adapter position in selectedPosition. Tapping a row calls setSelectedPosition with that row's
 * position, which rebinds every row. During binding, the row whose position matches is drawn with
 * the selected mark and reports its code and name to the listener.
 */
package com.obrirel.telnorix.ui.adapter.base;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.SettingLanguageBean;

import java.util.List;

import app.ui.util.ViewUtils;

public class SettingLanguageListAdapter extends BaseQuickAdapter<SettingLanguageBean, BaseViewHolder> {
    /**
     * -1 means no row is selected, so no row matches and the listener is not called until a row is
     * tapped.
     */
    public int selectedPosition = -1;
    public OnLanguageSelectedListener listener;

    public SettingLanguageListAdapter(List<SettingLanguageBean> list, Context context, OnLanguageSelectedListener listener) {
        super(R.layout.item_setting_language, list);
        mContext = context;
        this.listener = listener;
    }

    @Override
    public void convert(final BaseViewHolder helper, final SettingLanguageBean item) {
        helper.setText(R.id.textLanguageName, item.languageName);
        // The position is captured at bind time and is what the click handler below passes on.
        final int position = helper.getAdapterPosition();
        if (position == selectedPosition) {
            ViewUtils.setBackgroundRes(helper.getView(R.id.ivIndicator), R.drawable.mark_select_yellow);
            // This runs on every bind of the selected row, so the listener may receive the same
            // language more than once. The listener must be non-null once a row is selected, since
            // it is called here without a check.
            listener.onLanguageSelected(item.languageCode, item.languageName);
        } else {
            ViewUtils.setBackgroundRes(helper.getView(R.id.ivIndicator), R.drawable.mark_unselect_bg);
        }
        helper.itemView.setOnClickListener(v -> setSelectedPosition(position));
    }

    public void setSelectedPosition(int selectedPosition) {
        // Tapping the already selected row returns early, so there is no rebind and no repeated
        // callback.
        if (this.selectedPosition == selectedPosition) {
            return;
        }
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(String languageCode, String languageName);
    }
}
