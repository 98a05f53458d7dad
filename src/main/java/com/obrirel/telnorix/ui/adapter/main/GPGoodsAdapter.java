package com.obrirel.telnorix.ui.adapter.main;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.bean.DiamondGPStoreListBean;

/**
 * The recharge dialogs' goods: coins with their bonus, the offer text and the Google Play price.
 */
public class GPGoodsAdapter extends BaseQuickAdapter<DiamondGPStoreListBean, BaseViewHolder> {

    public GPGoodsAdapter() {
        super(R.layout.item_store_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiamondGPStoreListBean item) {
        // A bonus shows as "coins+bonus", e.g. 100 coins with 15 bonus read "100+15".
        if (item.reward_gold > 0) {
            helper.setText(R.id.tv_goods_gold, mContext.getString(R.string.adapter_goods_gold_bonus,
                    item.gold, item.reward_gold));
        } else {
            helper.setText(R.id.tv_goods_gold, String.valueOf(item.gold));
        }
        helper.setGone(R.id.tv_goods_reward, !TextUtils.isEmpty(item.reward));
        helper.setText(R.id.tv_goods_reward, item.reward);
        helper.setText(R.id.tv_goods_price, item.gpPrice);
    }
}
