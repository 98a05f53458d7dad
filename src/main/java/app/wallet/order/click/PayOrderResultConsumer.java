/*
 * Success path of a submit: it hides the loading indicator first, then hands the response to the
 * view's showResult.
 */
package app.wallet.order.click;

import com.obrirel.telnorix.model.response.PayOrderPatchResponse;

import io.reactivex.functions.Consumer;

public class PayOrderResultConsumer implements Consumer<PayOrderPatchResponse> {

	public final PayOrderPresenter presenter;

	public PayOrderResultConsumer(PayOrderPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void accept(PayOrderPatchResponse response) {
		presenter.getView().hideLoading();
		presenter.getView().showResult(response);
	}
}
