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

import u1e3c.u38b2.u128b_2;
import app.network.api.HttpClientProvider;
import app.net.api.extra.PaymentApi;
import app.chat.client.net.rx.ResponseTransformer;
import app.chat.client.net.rx.Schedulers;
import app.ui.helper2.DeviceInfo;

/**
 * Most calls apply ResponseTransformer.transformer() and then Schedulers.mainThread().
 * payWithPaypal, getUpiOrder and payWithPaytm apply them in the opposite order.
 */
public class PaymentApiImpl implements PaymentApi {

    @Override
    public u128b_2<MoneyDetailResponse> getMoneyDetail(int pid) {
        return HttpClientProvider
                .getApiService()
                .getMoneyDetail(pid)
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }

    @Override
    public u128b_2<DiamondGPStoreResponse> getGpStore() {
        return HttpClientProvider
                .getApiService()
                .getGpStore()
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }

    @Override
    public u128b_2<VerifySubscribeResponse> verifySubscription(String body) {
        // adds the device serial to the payload; falls back to the raw body if it is not valid JSON
        JSONObject jsonObject = null;
        // jsonObject is set before the serial is added, so if put failed, the parsed body would be
        // sent without a serial.
        try {
            jsonObject = new JSONObject(body);
            jsonObject.put("serial", DeviceInfo.serial);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return HttpClientProvider
                .getApiService()
                .verifySubscription(jsonObject != null ? jsonObject.toString() : body)
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }

    /**
     * oid and state are forwarded unchanged; state is not range-checked here.
     */
    @Override
    public u128b_2<PayOrderPatchResponse> patchPayOrder(String oid, int state) {
        return HttpClientProvider
                .getApiService()
                .patchPayOrder(oid, state)
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }

    /**
     * The xml string is forwarded unchanged; unlike the verify calls, no serial is added.
     */
    @Override
    public u128b_2<UPIVerifyResponse> verifyUpi(String xml) {
        return HttpClientProvider
                .getApiService()
                .verifyUpi(xml)
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }

    @Override
    public u128b_2<PaypalResponse> payWithPaypal(PaypallinkBean paypallinkBean) {
        return HttpClientProvider
                .getApiService()
                .payWithPaypal(paypallinkBean)
                .㣛(Schedulers.mainThread())
                .㣛(ResponseTransformer.transformer());
    }

    /**
     * data is wrapped in a new UPIlinkBean and sent through the service's payWithUpi.
     */
    @Override
    public u128b_2<UPIResponse> getUpiOrder(String data) {
        return HttpClientProvider
                .getApiService()
                .payWithUpi(new UPIlinkBean(data))
                .㣛(Schedulers.mainThread())
                .㣛(ResponseTransformer.transformer());
    }

    /**
     * Uses the same serial handling as verifySubscription: DeviceInfo.serial is added to the JSON
     * body, and a body that does not parse is sent unchanged, without the serial. A parse error
     * only prints a stack trace; the request is still made.
     */
    @Override
    public u128b_2<VerifyResponse> verifyOrder(String body) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(body);
            jsonObject.put("serial", DeviceInfo.serial);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return HttpClientProvider
                .getApiService()
                .verifyOrder(jsonObject != null ? jsonObject.toString() : body)
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }

    @Override
    public u128b_2<ContactResponse> getContact() {
        return HttpClientProvider
                .getApiService()
                .getContact()
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }

    @Override
    public u128b_2<GPSubscriptionResponse> getSubscription() {
        return HttpClientProvider
                .getApiService()
                .getSubscription()
                .㣛(ResponseTransformer.transformer())
                .㣛(Schedulers.mainThread());
    }

    @Override
    public u128b_2<PaytmResponse> payWithPaytm(PaytmlinkBean paytmlinkBean) {
        return HttpClientProvider
                .getApiService()
                .payWithPaytm(paytmlinkBean)
                .㣛(Schedulers.mainThread())
                .㣛(ResponseTransformer.transformer());
    }
}
