/*
 * Handles a tap on a store item by looking it up by position in the activity's data. When no
 * payment types are loaded, it starts a purchase at once; otherwise it opens the payment-type
 * dialog for that item.
 */
package app.pay.view;

import android.view.View;

import com.obrirel.telnorix.model.bean.DiamondGPStoreListBean;
import com.obrirel.telnorix.ui.act.mvp.me.store.TelnorixStore;

import app.list.adapter.BannerClickHost;

public class StoreItemClickListener implements BannerClickHost.BannerClickListener {
    public final TelnorixStore activity;

    public StoreItemClickListener(TelnorixStore activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Out-of-range taps are ignored; with three items, position 3 returns here.
        if (TelnorixStore.getData(activity).size() <= position) {
            return;
        }
        DiamondGPStoreListBean selectedBean = (DiamondGPStoreListBean) TelnorixStore.getData(activity).get(position);
        if (TelnorixStore.getPayInfos(activity).size() == 0) {
            TelnorixStore.getPresenter(activity).purchaseWithActivity(activity, selectedBean);
        } else {
            TelnorixStore.showPaymentTypeDialog(activity, selectedBean);
        }
    }
}
