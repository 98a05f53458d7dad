/*
 * Fills the item_income_detail row layout with a gift's display name and a send_once message built
 * from the gift's number.
 */
package com.obrirel.telnorix.ui.adapter.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.bean.GiftSystemBean;

public class IncomeGiftAdapter extends BaseQuickAdapter<GiftSystemBean, BaseViewHolder> {
    public IncomeGiftAdapter() {
        super(R.layout.item_income_detail);
    }

    @Override
    public void convert(BaseViewHolder helper, GiftSystemBean item) {
        helper.setText(com.facebook.R.id.title,item.giftShowName);
        // The number becomes a string and is passed as the format argument of send_once.
        helper.setText(R.id.tv_diamones,mContext.getString(R.string.send_once,item.number+""));
    }
}
