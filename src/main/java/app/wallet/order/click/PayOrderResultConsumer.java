package app.wallet.order.click;

import com.obrirel.telnorix.model.response.PayOrderPatchResponse;

import u1e3c.u38b2.u38b2.u38b2_2;

/**
 * Success handler for a pay-order patch request.
 */
public class PayOrderResultConsumer implements u38b2_2<PayOrderPatchResponse> {

	public final PayOrderPresenter presenter;

	public PayOrderResultConsumer(PayOrderPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void accept(PayOrderPatchResponse response) {
		// The loading dialog is hidden before the result is shown.
		presenter.getView().hideLoading();
		presenter.getView().showResult(response);
	}
}
