/*
 * Shows premium benefits, each as an icon and a description given as resource ids in the data.
 */
package com.obrirel.telnorix.ui.adapter.base;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.PremiumWealData;

import java.util.List;

public class PremiumWealAdapter extends BaseQuickAdapter<PremiumWealData, BaseViewHolder> {
    public PremiumWealAdapter(@Nullable List<PremiumWealData> data) {
        super(R.layout.item_premium_wealth, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PremiumWealData item) {
        helper.setImageResource(R.id.icon,item.iconResId);
        // descResId goes to the int overload of setText, so it is looked up as a string resource.
        helper.setText(R.id.content,item.descResId);
    }
}
