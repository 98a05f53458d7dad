/*
 * Declares payment and store operations: contact info, store products, money detail by type,
 * subscription lookup and verification, order state patching, and order creation or verification
 * for UPI, PayPal, Paytm and store purchases. Each method returns an RxJava Observable of its own
 * response type.
 */
package app.net.api.extra;

import com.obrirel.telnorix.model.UPIResponse;
import com.obrirel.telnorix.model.UPIVerifyResponse;
import com.obrirel.telnorix.model.VerifyResponse;
import com.obrirel.telnorix.model.VerifySubscribeResponse;
import com.obrirel.telnorix.model.bean.PaypallinkBean;
import com.obrirel.telnorix.model.bean.PaytmlinkBean;
import com.obrirel.telnorix.model.response.ContactResponse;
import com.obrirel.telnorix.model.response.DiamondGPStoreResponse;
import com.obrirel.telnorix.model.response.GPSubscriptionResponse;
import com.obrirel.telnorix.model.response.MoneyDetailResponse;
import com.obrirel.telnorix.model.response.PayOrderPatchResponse;
import com.obrirel.telnorix.model.response.PaypalResponse;
import com.obrirel.telnorix.model.response.PaytmResponse;

import io.reactivex.Observable;

public interface PaymentApi {
    Observable<ContactResponse> getContact();

    Observable<DiamondGPStoreResponse> getGpStore();

    /**
     * The int moneyGetType selects which money detail is returned.
     */
    Observable<MoneyDetailResponse> getMoneyDetail(int moneyGetType);

    Observable<VerifySubscribeResponse> verifySubscription(String purchaseToken);

    Observable<GPSubscriptionResponse> getSubscription();

    /**
     * Sets an int state on the order identified by orderId and emits a PayOrderPatchResponse.
     */
    Observable<PayOrderPatchResponse> patchPayOrder(String orderId,int state);

    Observable<UPIVerifyResponse> verifyUpi(String trim);

    /**
     * The order is requested for a user id and emits a UPIResponse.
     */
    Observable<UPIResponse> getUpiOrder(String uid);

    Observable<PaypalResponse> payWithPaypal(PaypallinkBean bean);

    Observable<PaytmResponse> payWithPaytm(PaytmlinkBean bean);

    /**
     * verifyOrder checks a gpOrderId, whereas verifySubscription checks a purchaseToken, so
     * one-off orders and subscriptions are verified by different identifiers.
     */
    Observable<VerifyResponse> verifyOrder(String gpOrderId);
}
