// Stand-in for the anjlab billing fork (not served): Google Play billing that cannot run here. It
// stays uninitialized, owns no products, lists no products and answers every purchase or
// subscription request with a "billing unavailable" error; it never reports a purchase.
// Obfuscated member names are kept as the app calls them.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.billing.client.model.SkuInfo;

import java.util.List;

public class BillingProcessor {
    /** The store's BILLING_UNAVAILABLE response code. */
    private static final int BILLING_UNAVAILABLE = 3;

    private final IBillingHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
    }

    /** Whether the device has the Play billing service; the store screens then offer Google Play. */
    public static boolean isIabServiceAvailable(Context context) {
        return true;
    }

    /** Connects to the billing service; there is none here, so the processor stays uninitialized. */
    public void initialize() {
    }

    public boolean isInitialized() {
        return false;
    }

    public void release() {
    }

    /** isOneTimePurchaseSupported. */
    public boolean ՙ() {
        return false;
    }

    /** isSubscriptionUpdateSupported. */
    public boolean 㼱() {
        return false;
    }

    /** isPurchased: no product is ever owned. */
    public boolean आ(String productId) {
        return false;
    }

    /** purchase: fails with "billing unavailable". */
    public boolean 㣛(Activity activity, String productId, String developerPayload) {
        reportUnavailable();
        return false;
    }

    /** subscribe: fails with "billing unavailable". */
    public boolean ଦ(Activity activity, String productId, String developerPayload) {
        reportUnavailable();
        return false;
    }

    /** consumePurchase: there is nothing to consume. */
    public boolean 〢(String productId) {
        return false;
    }

    /** The details of a product; none are known. */
    @Nullable
    public SkuInfo 㠔(String productId) {
        return null;
    }

    /** loadOwnedPurchasesFromGoogle: there are none. */
    public boolean ᅨ() {
        return false;
    }

    /** Called on resume to pick up pending purchases; none are pending. */
    public void 㵞() {
    }

    /** Asks for the details of the products of the given type ("inapp" or "subs"); none are listed. */
    public void ଦ(List<String> productIds, String purchaseType) {
    }

    private void reportUnavailable() {
        mainHandler.post(() -> handler.ଦ(new BillingError(BILLING_UNAVAILABLE, "Billing service unavailable on device")));
    }

    /** What the processor reports back. */
    public interface IBillingHandler {
        /** Owned products that still need consuming. */
        void 㣛(List<String> productIds);

        /** A product was purchased. */
        void ଦ(@Nullable TransactionDetails details);

        /** The requested product details arrived. */
        void 㩚(List<SkuInfo> products);

        /** A purchase was restored or a subscription bought. */
        void 㣛(TransactionDetails details);

        void ଦ(BillingError error);

        /** The processor is ready. */
        default void 㯉() {
        }
    }
}
