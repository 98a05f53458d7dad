/*
 * Renders each PremiumItem as a selectable card showing days and gold, an optional reward
 * percentage, and a checked state that switches every text colour and the card background between
 * two fixed sets. The caller supplies the layout id, so that layout must contain every view id
 * used here. The adapter only reads isChecked, so the caller toggles the flag and refreshes the
 * list.
 */
package com.obrirel.telnorix.ui.adapter.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.model.response.PremiumItem;

import java.util.List;

public class PremiumItemAdapter extends BaseQuickAdapter<PremiumItem, BaseViewHolder> {

    public PremiumItemAdapter(int layoutResId, @Nullable List<PremiumItem> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PremiumItem item) {
        helper.setText(2131296532, String.valueOf(item.days));
        helper.setText(2131296686, String.valueOf(item.gold));
        // A zero reward hides the badge instead of showing "0%".
        if (item.reward == 0) {
            helper.setVisible(2131297123, false);
        } else {
            helper.setVisible(2131297123, true);
            // The percentage is reward's share of reward plus gold, in integer arithmetic that
            // truncates. For example, reward 20 and gold 80 give 2000 / 100 = 20, shown as "20%",
            // and reward 1 and gold 2 give 100 / 3 = 33.
            helper.setText(2131297123, mContext.getString(2131755698, item.reward * 100 / (item.reward + item.gold) + "%"));
        }

        // Both branches set all four colours and the background, so a recycled card never keeps
        // the styling of the other state.
        helper.setChecked(2131296837, item.isChecked);
        if (item.isChecked) {
            helper.setTextColor(2131296532, ContextCompat.getColor(mContext, 2131099924));
            helper.setTextColor(2131296686, ContextCompat.getColor(mContext, 2131099924));
            helper.setTextColor(2131296536, Color.parseColor("#FBD7D7"));
            helper.setTextColor(2131297123, Color.parseColor("#fdff68"));
            helper.setBackgroundRes(2131296837, 2131231552);
        } else {
            helper.setTextColor(2131296532, ContextCompat.getColor(mContext, 2131099937));
            helper.setTextColor(2131296686, ContextCompat.getColor(mContext, 2131099937));
            helper.setTextColor(2131296536, ContextCompat.getColor(mContext, 2131099948));
            helper.setTextColor(2131297123, Color.parseColor("#F84088"));
            helper.setBackgroundRes(2131296837, 2131231452);
        }
    }
}
