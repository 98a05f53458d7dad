package com.obrirel.telnorix.model;

/**
 * The result of a UPI order check (/pay/upi/verify): what was paid and the gold it brought.
 */
public class UPIVerifyResponse {

    public String currency;
    public String amount;
    public int gold;
}
