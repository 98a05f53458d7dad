/*
 * Handles a failed purchase verification. It logs an event suffixed with the code, for example
 * "gp_purchase_verify_failed_90", and closes the view's dialog.
 */
package app.pay.view;

import com.obrirel.telnorix.db.model.GPPurchase;

import app.analytics.Analytics;
import app.network.api.ResponseErrorConsumer;

public class PurchaseVerifyErrorCallback extends ResponseErrorConsumer {
    public final GooglePlayStorePresenter presenter;
    public final GPPurchase purchase;
    
    public PurchaseVerifyErrorCallback(GooglePlayStorePresenter presenter, GPPurchase purchase) {
        this.presenter = presenter;
        this.purchase = purchase;
    }

    @Override
    public void onError(int code, String msg) {
        Analytics.getInstance().onEvent("gp_purchase_verify_failed_"+code);
        presenter.getView().dismissDialog();
        // Only code 90 removes the stored purchase by its token and shows msg; any other code
        // keeps the purchase and reports its orderId as pending.
        if (code == 90) {
            GooglePlayStorePresenter.getPurchaseStore(presenter).removeByToken(purchase);
            presenter.getView().onError(msg);
        }else {
            presenter.getView().showOrderPending(purchase.orderId);
        }
    }
}
