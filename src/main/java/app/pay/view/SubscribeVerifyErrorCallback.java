/*
 * Handles a failed subscription verification by logging "gp_subscribe_verify_failed_" plus the
 * code, then closing the view's dialog.
 */
package app.pay.view;

import com.obrirel.telnorix.db.model.GPPurchase;

import app.analytics.Analytics;
import app.network.api.ResponseErrorConsumer;

public class SubscribeVerifyErrorCallback extends ResponseErrorConsumer {
    public final GooglePlayStorePresenter presenter;
    public final GPPurchase purchase;
    
    public SubscribeVerifyErrorCallback(GooglePlayStorePresenter presenter, GPPurchase purchase) {
        this.presenter = presenter;
        this.purchase = purchase;
    }
    
    @Override
    public void onError(int code, String msg) {
        Analytics.getInstance().onEvent("gp_subscribe_verify_failed_"+code);
        presenter.getView().dismissDialog();
        // Code 90 deletes the stored purchase by token and shows msg; every other code keeps the
        // purchase and reports its orderId as pending.
        if (code == 90) {
            GooglePlayStorePresenter.getPurchaseStore(presenter).removeByToken(purchase);
            presenter.getView().onError(msg);
        }else {
            presenter.getView().showOrderPending(purchase.orderId);
        }
    }
}
