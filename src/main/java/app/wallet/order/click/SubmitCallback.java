/*
 * Error path of a submit: it hides loading, then passes the code and message to the view's
 * onError, which LiLeMissOrderActivity shows as a toast.
 */
package app.wallet.order.click;

import app.network.api.ResponseErrorConsumer;

public class SubmitCallback extends ResponseErrorConsumer {

	public final PayOrderPresenter presenter;

	public SubmitCallback(PayOrderPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onError(int code, String msg) {
		presenter.getView().hideLoading();
		presenter.getView().onError(code, msg);
	}
}
