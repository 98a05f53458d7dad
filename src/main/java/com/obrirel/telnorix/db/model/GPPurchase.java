/*
 * An ObjectBox entity that holds one Google Play purchase; GPPurchaseCursor writes its fields to
 * the store and sets its id.
 */
package com.obrirel.telnorix.db.model;

import io.objectbox.annotation.Entity;

import java.io.Serializable;

/**
 * Google Play purchase kept locally until the server has verified it.
 */

@Entity
public class GPPurchase implements Serializable {
    /**
     * Set by GPPurchaseCursor.put to the id the store assigns, so later puts update the same
     * record.
     */
    public long id;

    public String orderId;
    public String packageName;
    public String productId;
    public long purchaseTime;
    public String purchaseToken;

    public boolean autoRenewing;

    public int state;
    public int purchaseState;

    public String price;

    public String currency;

    public String type;


    @Override
    public String toString() {
        // Leaves out id, price, currency and type.
        return "GPPurchase{" +
                "orderId='" + orderId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", productId='" + productId + '\'' +
                ", purchaseTime=" + purchaseTime +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", autoRenewing=" + autoRenewing +
                ", state=" + state +
                ", purchaseState=" + purchaseState +
                '}';
    }
}
