package com.obrirel.telnorix.model;

/**
 * The result of a UPI order check (/pay/upi/verify): what was paid and the balance after its gold
 * was credited (the store screens show it as the user's gold).
 */
public class UPIVerifyResponse {

    public String currency;
    public String amount;
    public int gold;
}
