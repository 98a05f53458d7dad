/*
 * Error consumer tied to one GPPurchase. It always forwards the error to the presenter's view
 * first, and only for code 90 does it also ask the user session to verify that same purchase
 * again.
 */
package app.main.listeners;

import com.obrirel.telnorix.db.model.GPPurchase;
import com.obrirel.telnorix.ui.act.mvp.main.MainPresenter;

import app.network.api.ResponseErrorConsumer;

/**
 * 购买验证回调。
 * 出错时通知 View；错误码为 90 时再次处理该购买记录。
 */
public class MainPurchaseCallback extends ResponseErrorConsumer {

    public final MainPresenter presenter;
    public final GPPurchase purchase;

    public MainPurchaseCallback(MainPresenter presenter, GPPurchase purchase) {
        this.presenter = presenter;
        this.purchase = purchase;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onError(code, message);
        // Any other code, e.g. 500, stops after the view is notified.
        if (code == 90) {
            MainPresenter.getUserSession(presenter).verifyPurchaseAgain(purchase);
        }
    }
}
