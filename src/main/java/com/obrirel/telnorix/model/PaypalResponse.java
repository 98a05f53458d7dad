/*
 * Holds the link string returned for a payment request.
 */
package com.obrirel.telnorix.model;

public class PaypalResponse {

    public String link;
}
