// Stand-in for the anjlab billing fork (not served): a failed billing request with the store's
// response code (3: billing unavailable).
package com.anjlab.android.iab.v3;

public class BillingError {
    private final int responseCode;
    private final String message;

    public BillingError(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }
}
