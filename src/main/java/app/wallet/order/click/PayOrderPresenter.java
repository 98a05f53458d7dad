/*
 * Submits orders through PaymentApi. It shows loading, calls patchPayOrder, and routes success to
 * PayOrderResultConsumer and errors to SubmitCallback; the constructor registers the presenter on
 * its view.
 */
package app.wallet.order.click;

import androidx.annotation.NonNull;

import app.mvp.presenter.BasePresenter;
import app.net.api.extra.PaymentApi;
import app.net.rest.impl.PaymentApiImpl;

public class PayOrderPresenter extends BasePresenter<OrderView> implements OrderPresenter {

	public PaymentApi mApi;

	public PayOrderPresenter(@NonNull OrderView view) {
		super(view);
		mApi = new PaymentApiImpl();
		getView().setPresenter(this);
	}

	@Override
	public void submitOrder(String account,int type) {
		getView().showLoading();
		subscribe(mApi.patchPayOrder(account,type).subscribe(new PayOrderResultConsumer(this), new SubmitCallback(this)));
	}
}
