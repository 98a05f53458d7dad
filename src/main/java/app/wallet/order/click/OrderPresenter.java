/*
 * Contract the view calls to submit an account with its pay type.
 */
package app.wallet.order.click;

public interface OrderPresenter {

	void submitOrder(String account,int type);

}
