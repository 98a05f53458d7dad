/*
 * Handles a tap on a store list item by fetching it by position from the activity's data. It buys
 * it directly when no payment types exist, or hands it to selectStoreItem otherwise.
 */
package app.pay.view;

import android.view.View;

import com.obrirel.telnorix.model.bean.DiamondGPStoreListBean;

import app.list.adapter.BannerClickHost;

public class StoreListItemClickListener implements BannerClickHost.BannerClickListener {
    public final RechargeActivity activity;

    public StoreListItemClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions at or beyond the data size are dropped; position 5 with five items does
        // nothing.
        if (RechargeActivity.getData(activity).size() <= position) {
            return;
        }
        DiamondGPStoreListBean selectedBean = (DiamondGPStoreListBean) RechargeActivity.getData(activity).get(position);
        if (RechargeActivity.getPayInfos(activity).size() == 0) {
            RechargeActivity.getPresenter(activity).purchaseWithActivity(activity, selectedBean);
        } else {
            RechargeActivity.selectStoreItem(activity, selectedBean);
        }
    }
}
