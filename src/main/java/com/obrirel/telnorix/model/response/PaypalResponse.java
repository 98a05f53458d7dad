/*
 * Carries a single link string returned for a PayPal payment.
 */
package com.obrirel.telnorix.model.response;

//paypal 的link
public class PaypalResponse {
    public String link;
}
