/*
 * Renders a static sign-in calendar of days 1 to numOfDays - 1 for a dialog. setTotalDay folds the
 * count into a single week and rebinds all cells. Each cell compares its day with that value, and
 * the adapter-wide signed flag picks the text color and the hint image.
 */
package com.obrirel.telnorix.ui.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.util.ViewUtils;

public class SignDialogAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public Context context;
    public int totalDay;
    public boolean signed;

    public SignDialogAdapter(Context context, int numOfDays, boolean signed) {
        super(R.layout.item_sign_static_day);
        this.context = context;
        this.signed = signed;
        List<Integer> list = new ArrayList<>();
        for (int i = 1; i < numOfDays; i++) {
            list.add(i);
        }
        setNewData(list);
    }

    @Override
    public void convert(BaseViewHolder holder, Integer item) {
        // This local is true for days within the current week's count stored by setTotalDay.
        boolean signed = item <= totalDay;
        holder.setText(R.id.tvCoins, "* " + item);
        // When the adapter-wide flag is set, every cell gets one color; otherwise passed and
        // pending days get different colors.
        holder.setTextColor(R.id.tvCoins, this.signed? Color.parseColor("#C48A00"): signed? Color.parseColor("#FFFFFF"): Color.parseColor("#E84459"));
        // Passed days remove the coin text entirely with GONE instead of leaving blank space.
        ViewUtils.setVisibility(holder.getView(R.id.tvCoins), signed? View.GONE : View.VISIBLE);
        if (this.signed) {
            holder.setImageResource(R.id.ivHint, signed?R.drawable.calendar2_nor:R.drawable.right_today);
        } else {
            holder.setImageResource(R.id.ivHint, signed?R.drawable.calendar_nor:R.drawable.calendar_unsign);
        }
    }

    public void setTotalDay(int totalDay) {
        // The count is reduced modulo 7: 9 gives 2, so days 1 and 2 are passed, while 7 or 14 give
        // 0, so no day is.
        this.totalDay = totalDay%7;
        notifyDataSetChanged();
    }
}
