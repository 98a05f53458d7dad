/*
 * Binds premium plan options, each showing days, gold price, an optional extra-discount percentage
 * and a checked state. The checked state switches the row between white text on a button
 * background and gold-coloured text. The caller passes the layout, so it must contain day, price,
 * percent, more and checkbox views.
 */
package com.obrirel.telnorix.ui.adapter.base;

import android.graphics.Color;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.response.PremiumItem;

import java.util.List;

public class PremiumItemAdapter extends BaseQuickAdapter<PremiumItem, BaseViewHolder> {
    public PremiumItemAdapter(int layoutResId, @Nullable List<PremiumItem> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PremiumItem item) {
        helper.setText(R.id.day, String.valueOf(item.days));
        helper.setText(R.id.price, String.valueOf(item.gold));
        // A zero reward hides the percentage and skips the division below.
        if (item.reward == 0) {
            helper.setVisible(R.id.percent, false);
        } else {
            helper.setVisible(R.id.percent, true);
            // The percentage is reward over reward plus gold: reward 25 and gold 75 give 2500 /
            // 100 = 25, shown followed by a percent sign inside extra_discount.
            helper.setText(R.id.percent, mContext.getString(R.string.extra_discount, item.reward * 100 / (item.reward + item.gold) + "%"));
        }
        helper.setChecked(R.id.checkbox, item.isChecked);
        if (item.isChecked) {
            helper.setTextColor(R.id.day, ContextCompat.getColor(mContext, R.color.white));
            helper.setTextColor(R.id.price, ContextCompat.getColor(mContext, R.color.white));
            helper.setTextColor(R.id.more, Color.parseColor("#FBD7D7"));
            helper.setTextColor(R.id.percent, Color.parseColor("#fdff68"));
            helper.setBackgroundRes(R.id.checkbox, R.drawable.common_premium_btn_normal);
        } else {
            helper.setTextColor(R.id.day, ContextCompat.getColor(mContext, R.color.bg_gold_color_primary));
            helper.setTextColor(R.id.price, ContextCompat.getColor(mContext, R.color.bg_gold_color_primary));
            helper.setTextColor(R.id.more, ContextCompat.getColor(mContext, R.color.bg_gold_color_description));
            helper.setTextColor(R.id.percent, Color.parseColor("#F84088"));
            helper.setBackgroundRes(R.id.checkbox, R.drawable.common_premium_btn_press_normal);
        }
    }
}
