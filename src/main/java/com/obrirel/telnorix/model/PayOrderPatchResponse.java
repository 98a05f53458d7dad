/*
 * Holds the single gold value from an order patch response.
 */
package com.obrirel.telnorix.model;

public class PayOrderPatchResponse {

    public int gold;
}
