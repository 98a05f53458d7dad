/*
 * Shows income entries as item_income_detail rows, each pairing an entry's title with its gold
 * amount.
 */
package com.obrirel.telnorix.ui.adapter.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.response.HostIncomeResponse;

public class IncomeAdapter extends BaseQuickAdapter<HostIncomeResponse.IncomeItem, BaseViewHolder> {
    public IncomeAdapter() {
        super(R.layout.item_income_detail);
    }

    @Override
    public void convert(BaseViewHolder helper, HostIncomeResponse.IncomeItem item) {
        helper.setText(com.facebook.R.id.title,item.title);
        // Appending an empty string turns gold into text, so setText shows it as a number instead
        // of reading an int as a string resource id.
        helper.setText(R.id.tv_diamones,item.gold+"");
    }
}
