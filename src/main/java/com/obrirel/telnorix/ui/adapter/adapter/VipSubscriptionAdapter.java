/*
 * Renders each DiamondGPStoreListBean as a selectable subscription card showing months and
 * gpPrice, an optional reward label, and a checked state that switches three text colours and the
 * card background. The caller passes the layout id, which must contain every view id used here.
 * The adapter only reads isChecked, so the caller owns the selection and refreshes after changing
 * it.
 */
package com.obrirel.telnorix.ui.adapter.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.R;
import com.obrirel.telnorix.model.bean.DiamondGPStoreListBean;

import java.util.List;

public class VipSubscriptionAdapter extends BaseQuickAdapter<DiamondGPStoreListBean, BaseViewHolder> {

    public VipSubscriptionAdapter(int layoutResId, @Nullable List<DiamondGPStoreListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DiamondGPStoreListBean item) {
        helper.setText(2131297009, String.valueOf(item.months));
        // gpPrice is already a string and is shown without any formatting.
        helper.setText(2131296686, item.gpPrice);
        // TextUtils.isEmpty treats null and "" the same, so either one hides the reward label.
        if (!TextUtils.isEmpty(item.reward)) {
            helper.setVisible(2131296359, true);
            helper.setText(2131296359, item.reward);
        } else {
            helper.setVisible(2131296359, false);
        }
        // Both branches set the same three colours and the background, so a recycled card never
        // mixes the two states.
        if (item.isChecked) {
            helper.setTextColor(2131297009, ContextCompat.getColor(mContext, 2131099915));
            helper.setTextColor(R.id.title, ContextCompat.getColor(mContext, 2131099915));
            helper.setTextColor(2131296686, ContextCompat.getColor(mContext, 2131099915));
            helper.setBackgroundRes(2131296837, 2131231103);
        } else {
            helper.setTextColor(2131297009, Color.parseColor("#333333"));
            helper.setTextColor(R.id.title, Color.parseColor("#666666"));
            helper.setTextColor(2131296686, Color.parseColor("#333333"));
            helper.setBackgroundRes(2131296837, 2131231102);
        }
    }
}
