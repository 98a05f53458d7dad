/*
 * A WorkManager worker that sends every stored purchase to the verifySubscribeCall endpoint and
 * deletes each one by its token once the server confirms it. There is no billing lookup, so every
 * purchase takes this single path whatever its type. The run always reports success, and purchases
 * that fail stay stored for the next run.
 */
package com.obrirel.telnorix.core.worker;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obrirel.telnorix.db.model.GPPurchase;
import com.obrirel.telnorix.model.VerifyResponse;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import app.network.api.HttpClientProvider;
import app.core.network.api.response.ApiResponse;
import app.client.core.data.json.JsonUtil;
import app.data.PurchaseRepositoryFactory;

public class MyWorker extends Worker {

    public MyWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // verify every stored purchase with the server
        List<GPPurchase> purchaseList = getSource();
        if (!purchaseList.isEmpty()) {
            for (GPPurchase purchase : purchaseList) {
                verifyInAppPurchase(purchase);
            }
        }
        // Success is returned regardless of the results, because doWork ignores the boolean from
        // each verification.
        return Result.success();
    }

    public final List<GPPurchase> getSource() {
        return PurchaseRepositoryFactory.createPurchaseRepository().findAll();
    }
    /**
     * Returns true only when the call is 2xx and the body is non-null with success set; the
     * purchase is then removed. It returns false for a non-2xx response, a null or unsuccessful
     * body, or an IOException, and in each of these cases the purchase stays stored.
     */
    @SuppressLint("CheckResult")
    public final boolean verifyInAppPurchase(GPPurchase purchase) {
        final String sampleJson = JsonUtil.toJson(purchase);
        Call<ApiResponse<VerifyResponse>> call = HttpClientProvider.getApiService().verifySubscribeCall(sampleJson);
        try {
            Response<ApiResponse<VerifyResponse>> response = call.execute();
            if (response.isSuccessful()) {
                ApiResponse<VerifyResponse> result = response.body();
                if (result == null || !result.isSuccess()) {
                    return false;
                } else {
                    PurchaseRepositoryFactory.createPurchaseRepository().removeByToken(purchase);
                    return true;
                }
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
