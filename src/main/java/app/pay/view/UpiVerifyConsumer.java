/*
 * Receives the server's verification of a UPI payment and reports it to the presenter's view as a
 * completed payment.
 */
package app.pay.view;

import com.obrirel.telnorix.model.UPIVerifyResponse;

import io.reactivex.functions.Consumer;

import app.analytics.Analytics;

public class UpiVerifyConsumer implements Consumer<UPIVerifyResponse>
{
    public final GooglePlayStorePresenter presenter;

    public UpiVerifyConsumer(GooglePlayStorePresenter presenter){
        this.presenter = presenter;
    }
    @Override
    public void accept(UPIVerifyResponse res)
    {
        // Closes loading, records the success event, then passes the response fields and gold to
        // showPaymentStatus with isFail set to false.
        presenter.getView().dismissDialog();
        Analytics.getInstance().onEvent("upi_purchase_success");
        presenter.getView().showPaymentStatus(false, res.currency, res.amount, res.gold);
    }
}
