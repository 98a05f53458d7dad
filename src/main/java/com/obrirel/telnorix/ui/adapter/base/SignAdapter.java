/*
 * Renders a sign-in calendar of days 1 to numOfDays - 1, where each cell shows a coin reward and a
 * day name. The constructor builds the item list once. setTotalDay sets how many days count as
 * passed and rebinds every cell. Two flags drive each cell: the per-day test item <= totalDay, and
 * the adapter-wide signed flag fixed at construction, which picks the icon, background, hint image
 * and line color for all cells.
 */
package com.obrirel.telnorix.ui.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.helper.DrawableTextHelper;

public class SignAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public Context context;
    public String[] days;
    public int totalDay;
    public boolean signed;

    public SignAdapter(Context context, int numOfDays, boolean signed) {
        super(R.layout.item_sign_day);
        this.context = context;
        this.signed = signed;
        List<Integer> list = new ArrayList<>();
        // The loop starts at 1 and stops before numOfDays, so numOfDays 8 gives items 1 to 7.
        for (int i = 1; i < numOfDays; i++) {
            list.add(i);
        }
        setNewData(list);
        // convert indexes days by the day value itself, so the array needs at least numOfDays
        // entries.
        days = context.getResources().getStringArray(R.array.daysNameArray);
    }

    @Override
    public void convert(BaseViewHolder holder, Integer item) {
       // This local shadows the field and is true for days up to totalDay; for example, totalDay 3
       // marks items 1, 2 and 3.
       boolean signed = item <= totalDay;
       holder.setText(R.id.tvCoins, context.getString(R.string.text_sign_coin, item));
       DrawableTextHelper.setDrawableStartWithPadding((TextView)holder.getView(R.id.tvCoins), this.signed?R.drawable.icon_coin_main:R.drawable.icon_gift, 4);
       holder.setText(R.id.tvDay, days[item]);
       holder.setTextColor(R.id.tvDay, Color.parseColor("#FFFFFF"));
       int resId$bg;
       // When the adapter-wide flag is set, every cell gets weekly_signed; otherwise passed days
       // and pending days get different backgrounds.
       if (signed) {
           if (this.signed) {
               resId$bg = R.drawable.weekly_signed;
           } else {
               resId$bg = R.drawable.weekly_bg;
           }
       } else {
           if (this.signed) {
               resId$bg = R.drawable.weekly_signed;
           } else {
               resId$bg = R.drawable.weekly_unsigned;
           }
       }
       holder.setBackgroundRes(R.id.layoutBg, resId$bg);
       // Coins show only on days not yet passed, and the hint image shows only on passed days.
       holder.setVisible(R.id.tvCoins, !signed);
       holder.setVisible(R.id.ivHint, signed);
       holder.setImageResource(R.id.ivHint, this.signed? R.drawable.item_signed : R.drawable.item_to_sign);
       holder.getView(R.id.vSignLine).setBackgroundResource(this.signed ? R.color.signed : R.color.line2);
       // setGone removes the view when given false, so the line is dropped on every seventh cell,
       // such as items 7 and 14.
       holder.setGone(R.id.vSignLine, item % 7 == 0 ? false : true);
    }

    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
        notifyDataSetChanged();
    }
}
