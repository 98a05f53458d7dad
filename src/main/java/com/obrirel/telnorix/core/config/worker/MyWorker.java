/*
 * A WorkManager worker that loads every locally stored Google Play purchase and sends each one to
 * the server for verification. For each purchase it looks up the SkuInfo for its productId through
 * the BillingProcessor, and that type decides which endpoint is used: "subs" or "inapp". A
 * purchase is deleted from the local repository by its token only when the HTTP call succeeds and
 * the ApiResponse body reports success; otherwise it stays stored for a later run. The billing
 * processor is created and initialized in the constructor, and processPurchase does nothing until
 * it reports isInitialized.
 */
package com.obrirel.telnorix.core.config.worker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.obrirel.telnorix.db.model.GPPurchase;
import com.obrirel.telnorix.model.VerifyResponse;
import com.obrirel.telnorix.model.VerifySubscribeResponse;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import app.network.api.HttpClientProvider;
import app.core.network.api.response.ApiResponse;
import app.client.core.data.json.JsonUtil;
import app.data.PurchaseRepositoryFactory;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.anjlab.android.iab.v3.BillingError;
import com.billing.client.model.SkuInfo;

public class MyWorker extends Worker implements BillingProcessor.IBillingHandler {

    /**
     * Created per worker instance, shared by processPurchase and the billing callbacks, and
     * released through onDestroy.
     */
    public BillingProcessor billingProcessor;

    public MyWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        billingProcessor = new BillingProcessor(context, "YOUR_GOOGLE_PLAY_LICENSE_KEY", this);
        // Initialization starts here so that processPurchase can check isInitialized before any
        // lookup.
        billingProcessor.initialize();
    }

    /**
     * Returns success even when some or all verifications fail, so WorkManager does not retry;
     * unverified purchases stay stored and are picked up by the next run.
     */
    @NonNull
    @Override
    public Result doWork() {
        // verify every stored purchase with the server
        List<GPPurchase> purchaseList = getSource();
        if (!purchaseList.isEmpty()) {
            for (GPPurchase purchase : purchaseList) {
                processPurchase(purchase);
            }
        }
        return Result.success();
    }

    /**
     * Each call builds a fresh repository through the factory and returns all stored purchases.
     */
    public final List<GPPurchase> getSource() {
        return PurchaseRepositoryFactory.createPurchaseRepository().findAll();
    }

    public final void onDestroy() {
        if (billingProcessor != null) {
            billingProcessor.release();
        }
    }

    /**
     * Serializes the purchase to JSON and sends it synchronously with verifyMembershipCall. It
     * deletes the purchase only on a 2xx response whose body is non-null and reports success. A
     * non-2xx response, a null body or an IOException leaves the purchase stored, and the
     * exception is only printed.
     */
    @SuppressLint("CheckResult")
    public final void verifySubscription(GPPurchase purchase) {
        final String sampleJson = JsonUtil.toJson(purchase);
        Call<ApiResponse<VerifySubscribeResponse>> call = HttpClientProvider.getApiService().verifyMembershipCall(sampleJson);
        try {
            Response<ApiResponse<VerifySubscribeResponse>> response = call.execute();
            if (response.isSuccessful()) {
                ApiResponse<VerifySubscribeResponse> result = response.body();
                if (result != null && result.isSuccess()) {
                    PurchaseRepositoryFactory.createPurchaseRepository().removeByToken(purchase);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void processPurchase(GPPurchase purchase) {
        // If billing is not ready, the purchase is skipped and kept for a later run.
        if (!billingProcessor.isInitialized()) {
            return;
        }

        // the product type picks the verification endpoint
        final SkuInfo extendedSkus = billingProcessor.㠔(purchase.productId);
        // A null SkuInfo, or a type other than "subs" or "inapp", sends nothing and keeps the
        // purchase; for example, type "inapp" goes to verifyInAppPurchase.
        if (extendedSkus != null && TextUtils.equals(extendedSkus.getType(), "subs")) {
            verifySubscription(purchase);
        } else if (extendedSkus != null && TextUtils.equals(extendedSkus.getType(), "inapp")) {
            verifyInAppPurchase(purchase);
        }
        onDestroy();
    }

    /**
     * Same flow as verifySubscription but through verifySubscribeCall with a VerifyResponse body;
     * the same failure cases keep the purchase stored.
     */
    @SuppressLint("CheckResult")
    public final void verifyInAppPurchase(GPPurchase purchase) {
        final String sampleJson = JsonUtil.toJson(purchase);
        Call<ApiResponse<VerifyResponse>> call = HttpClientProvider.getApiService().verifySubscribeCall(sampleJson);
        try {
            Response<ApiResponse<VerifyResponse>> response = call.execute();
            if (response.isSuccessful()) {
                ApiResponse<VerifyResponse> result = response.body();
                if (result != null && result.isSuccess()) {
                    PurchaseRepositoryFactory.createPurchaseRepository().removeByToken(purchase);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void ଦ(BillingError details) {
    }

    @Override
    public void 㣛(List<String> productIds) {
    }

    @Override
    public void ଦ(@Nullable TransactionDetails error) {
    }

    /**
     * Only this billing callback acts, by forwarding to the processor; the other handler callbacks
     * are empty.
     */
    @Override
    public void 㯉() {
        billingProcessor.ᅨ();
    }

    @Override
    public void 㩚(List<SkuInfo> products) {
    }

    @Override
    public void 㣛(TransactionDetails error) {
    }
}
