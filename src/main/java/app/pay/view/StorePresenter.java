/*
 * Presenter contract for the store screens. The click listeners here call purchaseWithActivity,
 * purchase, selectItem and subscribe, passing the chosen DiamondGPStoreListBean.
 */
package app.pay.view;

import android.app.Activity;

import com.obrirel.telnorix.model.bean.DiamondGPStoreListBean;

public interface StorePresenter {

    void onDestroy();

    void onResume();

    void loadData();

    void purchaseWithActivity(Activity activity, DiamondGPStoreListBean bean);

    void purchase(DiamondGPStoreListBean bean);

    void subscribe(DiamondGPStoreListBean bean);

    void queryOrder(String orderId);

    void startPurchase(Activity activity, DiamondGPStoreListBean listBean);

    void selectItem(DiamondGPStoreListBean data);

    void loadStoreItems();

    void refresh();
}
