/*
 * Implements the payment requests as chains over the shared API service. Most calls compose
 * ResponseTransformer and then Schedulers.mainThread(). The three payment-creation calls for
 * PayPal, UPI and Paytm apply them in the opposite order. The two verification calls first rewrite
 * their JSON body to add DeviceInfo.serial, and send the original text if it cannot be parsed. No
 * state is held between calls.
 */
package app.net.rest.impl;

import com.obrirel.telnorix.model.UPIResponse;
import com.obrirel.telnorix.model.UPIVerifyResponse;
import com.obrirel.telnorix.model.UPIlinkBean;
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

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import app.network.api.HttpClientProvider;
import app.net.api.extra.PaymentApi;
import app.chat.client.net.rx.ResponseTransformer;
import app.chat.client.net.rx.Schedulers;
import app.ui.helper2.DeviceInfo;

public class PaymentApiImpl implements PaymentApi {

    @Override
    public Observable<MoneyDetailResponse> getMoneyDetail(int pid) {
        // pid is forwarded to getMoneyDetail unchanged.
        return HttpClientProvider
                .getApiService()
                .getMoneyDetail(pid)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<DiamondGPStoreResponse> getGpStore() {
        // Reads the list from the getDiamondGoods endpoint; no parameters are sent.
        return HttpClientProvider
                .getApiService()
                .getDiamondGoods()
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<VerifySubscribeResponse> verifySubscription(String body) {
        // adds the device serial to the payload; falls back to the raw body if it is not valid JSON
        JSONObject jsonObject = null;
        try {
            // A body that parses to an object keeps all its keys, and put overwrites any serial
            // key already present.
            jsonObject = new JSONObject(body);
            jsonObject.put("serial", DeviceInfo.serial);
        } catch (JSONException e) {
            // After the exception is caught, jsonObject is still null, which selects the raw body
            // in the call below.
            e.printStackTrace();
        }
        return HttpClientProvider
                .getApiService()
                .verifyMembership(jsonObject != null ? jsonObject.toString() : body)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<PayOrderPatchResponse> patchPayOrder(String oid, int state) {
        // oid and state are forwarded to patchPayOrder; no range of state values is enforced here.
        return HttpClientProvider
                .getApiService()
                .patchPayOrder(oid, state)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<UPIVerifyResponse> verifyUpi(String xml) {
        // The xml string is passed unchanged to verifyUpiPayment.
        return HttpClientProvider
                .getApiService()
                .verifyUpiPayment(xml)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<PaypalResponse> payWithPaypal(PaypallinkBean paypallinkBean) {
        // Schedulers.mainThread() is composed before ResponseTransformer here, unlike most calls
        // in this class, so the transformer wraps the stream after scheduling has been applied.
        return HttpClientProvider
                .getApiService()
                .createPaypalPayment(paypallinkBean)
                .compose(Schedulers.mainThread())
                .compose(ResponseTransformer.transformer());
    }

    @Override
    public Observable<UPIResponse> getUpiOrder(String data) {
        // data is wrapped in a new UPIlinkBean before sending, and the same reversed compose order
        // as payWithPaypal is used.
        return HttpClientProvider
                .getApiService()
                .createUpiPayment(new UPIlinkBean(data))
                .compose(Schedulers.mainThread())
                .compose(ResponseTransformer.transformer());
    }

    @Override
    public Observable<VerifyResponse> verifyOrder(String body) {
        // Uses the same serial step as verifySubscription, but sends the result to the
        // verifySubscribe endpoint. A body that is not valid JSON leaves jsonObject null and goes
        // out unchanged; a parsed object gains or replaces its serial key.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(body);
            jsonObject.put("serial", DeviceInfo.serial);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return HttpClientProvider
                .getApiService()
                .verifySubscribe(jsonObject != null ? jsonObject.toString() : body)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<ContactResponse> getContact() {
        // Calls getCustomInfo and returns its result as a ContactResponse.
        return HttpClientProvider
                .getApiService()
                .getCustomInfo()
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<GPSubscriptionResponse> getSubscription() {
        // Fetches the product list from getMemberProducts.
        return HttpClientProvider
                .getApiService()
                .getMemberProducts()
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }

    @Override
    public Observable<PaytmResponse> payWithPaytm(PaytmlinkBean paytmlinkBean) {
        // Wraps createPaytmPayment with the reversed compose order shared by the other
        // payment-creation calls.
        return HttpClientProvider
                .getApiService()
                .createPaytmPayment(paytmlinkBean)
                .compose(Schedulers.mainThread())
                .compose(ResponseTransformer.transformer());
    }
}
