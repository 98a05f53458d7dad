/*
 * Error handler for a purchase-related request. It reports every failure to the main presenter's
 * view and, for two specific error codes, asks the presenter's user session to verify the same
 * GPPurchase again.
 */
package app.main.listeners;

import com.obrirel.telnorix.db.model.GPPurchase;
import com.obrirel.telnorix.ui.act.mvp.main.MainPresenter;

import app.network.api.ResponseErrorConsumer;

public class PurchaseErrorCallback extends ResponseErrorConsumer {
    public final MainPresenter presenter;
    public final GPPurchase purchase;

    public PurchaseErrorCallback(MainPresenter presenter, GPPurchase purchase) {
        this.presenter = presenter;
        this.purchase = purchase;
    }

    @Override
    public void onError(int code, String msg) {
        // The view is notified first, for every code, before any re-verification.
        presenter.getView().onError(code, msg);
        // these error codes hand the purchase back for another verification
        if (code == 90
                || code == 3) {
            MainPresenter.getUserSession(presenter).verifySubscribeAgain(purchase);
        }
    }
}
