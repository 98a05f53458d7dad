/*
 * Result of an order patch call, carrying only a gold amount.
 */
package com.obrirel.telnorix.model.response;

public class PayOrderPatchResponse {
    public int gold;
}
