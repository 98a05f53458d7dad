// Stand-in for the billing client's model (not served): a store product with its price, as the
// billing fork hands it back. The stand-in billing never lists any product.
package com.billing.client.model;

public class SkuInfo {
    private String productId;
    private String type;
    private String price;
    private String currency;
    private long priceMicros;

    public String getProductId() {
        return productId;
    }

    /** The product id, under the name some callers use. */
    public String getPid() {
        return productId;
    }

    /** "inapp" or "subs". */
    public String getType() {
        return type;
    }

    /** The formatted price, such as "$1.99". */
    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPriceCurrencyCode() {
        return currency;
    }

    public long getPriceMicros() {
        return priceMicros;
    }

    /** The price in micros, under the name one caller uses. */
    public long getPriceMicros72() {
        return priceMicros;
    }

    public long getPriceAmountMicros() {
        return priceMicros;
    }
}
