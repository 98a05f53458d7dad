package com.obrirel.telnorix.model;

/**
 * The answer of an in-app purchase check (/pay/ggp/verify): the gold it brought and whether it was
 * the user's first recharge (1).
 */
public class VerifyResponse {

    public int gold;
    public int first_charge;
}
