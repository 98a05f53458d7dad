/*
 * Shows each PremiumWealData as an icon and a description in a fixed layout, and the item supplies
 * both as resource ids.
 */
package com.obrirel.telnorix.ui.adapter.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.R;
import com.obrirel.telnorix.model.PremiumWealData;

import java.util.List;

public class PremiumWealAdapter extends BaseQuickAdapter<PremiumWealData, BaseViewHolder> {

    public PremiumWealAdapter(@Nullable List<PremiumWealData> data) {
        super(2131493130, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PremiumWealData item) {
        helper.setImageResource(R.id.icon, item.iconResId);
        // Because descResId is an int, this setText overload treats it as a string resource id and
        // shows that string, not the number.
        helper.setText(2131296544, item.descResId);
    }
}
