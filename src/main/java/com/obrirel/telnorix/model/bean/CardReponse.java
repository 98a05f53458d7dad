/*
 * Wraps a data list of WalletResponse.CardBean items.
 */
package com.obrirel.telnorix.model.bean;

import com.obrirel.telnorix.model.WalletResponse;

import java.util.List;

public class CardReponse {
    public List<WalletResponse.CardBean> data;
}
