package com.obrirel.telnorix.model;

/**
 * The answer of an in-app purchase check (/pay/ggp/verify): the balance after its gold was
 * credited (the store screens show it as the user's gold) and whether it was the user's first
 * recharge (1).
 */
public class VerifyResponse {

    public int gold;
    public int first_charge;
}
