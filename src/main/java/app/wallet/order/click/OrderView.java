/*
 * Callbacks the presenter drives: loading on and off, errors with a code and message, and the
 * order result.
 */
package app.wallet.order.click;

import com.obrirel.telnorix.model.response.PayOrderPatchResponse;

import app.mvp.presenter.view.PresenterView;

public interface OrderView extends PresenterView<OrderPresenter> {

	void showLoading();

	void hideLoading();

	void onError(int code, String msg);

	void showResult(PayOrderPatchResponse response);

}
