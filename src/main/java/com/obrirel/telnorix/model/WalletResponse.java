package com.obrirel.telnorix.model;

/**
 * Holds the card type of the card lists (AvailableCardResponse, CardReponse); nothing reads a
 * card's fields yet.
 */
public class WalletResponse {

    public static class CardBean {
    }
}
