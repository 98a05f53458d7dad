package com.obrirel.telnorix.model;

/**
 * A UPI order (/pay/upi/payment). The fields are the query parameters of the upi://pay link, under
 * the same names: payee address and name, merchant code, amount, currency, transaction reference
 * and note.
 */
public class UPIResponse {

    public String pa;
    public String pn;
    public String mc;
    public String am;
    public String cu;
    public String tr;
    public String tn;
}
