// Stand-in for the anjlab billing fork (not served): a purchase as the store reports it. The
// stand-in billing never completes a purchase, so it never hands one out.
package com.anjlab.android.iab.v3;

public class TransactionDetails {
    private String productId;
    private String originalJson;

    public String getProductId() {
        return productId;
    }

    /** The purchase's JSON as the store sent it. */
    public String getOriginalJson() {
        return originalJson;
    }
}
