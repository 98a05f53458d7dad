/*
 * View contract that the store presenters drive, bound to StorePresenter through PresenterView.
 * The error callbacks here call dismissDialog before onError or showOrderPending. The exception is
 * the goods-init callback, which calls onError alone.
 */
package app.pay.view;

import com.obrirel.telnorix.model.UPIResponse;
import com.obrirel.telnorix.model.bean.DiamondGPStoreListBean;
import com.obrirel.telnorix.model.response.ContactResponse;
import com.obrirel.telnorix.model.response.DiamondGPStoreResponse;
import com.obrirel.telnorix.model.response.GPSubscriptionResponse;
import com.obrirel.telnorix.model.response.PaytmResponse;

import java.util.List;

import app.mvp.presenter.view.PresenterView;
import com.billing.client.model.SkuInfo;

public interface PurchaseView extends PresenterView<StorePresenter> {

    void showMessage(String message);

    void showPaymentTypes(List<SkuInfo> payInfos);

    void hideLoading();

    DiamondGPStoreListBean findStoreItem(String productId);

    void showCountdown(int remain);

    void showEmpty();

    void hideContent();

    /**
     * Receives the server's error message as passed to the error callbacks.
     */
    void onError(String msg);

    void showUpiResult(UPIResponse response);

    void showContactResult(ContactResponse response);

    void showStoreList(DiamondGPStoreResponse response);

    void showSubscriptionResult(GPSubscriptionResponse response);

    void showPaytmResult(PaytmResponse response);

    void showPaymentStatus(boolean success, String orderId, String error_code, int activeExtremeType);

    void showCheckout();

    /**
     * Receives the orderId of a purchase or subscription whose verification failed with a code
     * other than 90.
     */
    void showOrderPending(String orderId);

    void dismissDialog();
}
