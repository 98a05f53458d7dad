/*
 * An ObjectBox cursor that stores GPPurchase records. The static block caches each property id
 * from GPPurchaseEntityInfo once, and put passes those ids with the entity's values to two native
 * collect calls. The nested Factory lets the store create a cursor for each transaction handle.
 */
package com.obrirel.telnorix.db.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

import app.data.entity.GPPurchaseEntityInfo;

/**
 * Cursor for GPPurchase.
 */
public final class GPPurchaseCursor extends Cursor<GPPurchase> {
    /**
     * Used by getId to read an entity's id without reflection.
     */
    public static final GPPurchaseEntityInfo.IdGetter entityInfo;

    public static final int ORDER_ID;
    public static final int PACKAGE_NAME;
    public static final int PRODUCT_ID;
    public static final int PURCHASE_TIME;
    public static final int PURCHASE_TOKEN;
    public static final int AUTO_RENEWING;
    public static final int STATE;
    public static final int PURCHASE_STATE;
    public static final int PRICE;
    public static final int CURRENCY;
    public static final int TYPE;

    static {
        entityInfo = GPPurchaseEntityInfo.idGetter;
        ORDER_ID = GPPurchaseEntityInfo.orderId.id;
        PACKAGE_NAME = GPPurchaseEntityInfo.packageName.id;
        PRODUCT_ID = GPPurchaseEntityInfo.productId.id;
        PURCHASE_TIME = GPPurchaseEntityInfo.purchaseTime.id;
        PURCHASE_TOKEN = GPPurchaseEntityInfo.purchaseToken.id;
        AUTO_RENEWING = GPPurchaseEntityInfo.autoRenewing.id;
        STATE = GPPurchaseEntityInfo.state.id;
        PURCHASE_STATE = GPPurchaseEntityInfo.purchaseState.id;
        PRICE = GPPurchaseEntityInfo.price.id;
        CURRENCY = GPPurchaseEntityInfo.currency.id;
        TYPE = GPPurchaseEntityInfo.type.id;
    }

    public GPPurchaseCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, GPPurchaseEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public final long getId(GPPurchase entity) {
        return entityInfo.getId(entity);
    }

    @Override
    public final long put(GPPurchase entity) {
        // A string property passes its id only when the value is non-null; 0 marks that slot
        // unused, so null strings are not written.
        int __id1 = entity.orderId != null ? ORDER_ID : 0;
        int __id2 = entity.packageName != null ? PACKAGE_NAME : 0;
        int __id3 = entity.productId != null ? PRODUCT_ID : 0;
        int __id4 = entity.purchaseToken != null ? PURCHASE_TOKEN : 0;
        // The first call passes id 0 and flag 1 and carries the four leading strings; the second
        // call below finishes the same put.
        collect400000(this.cursor, 0, 1, __id1, entity.orderId, __id2, entity.packageName, __id3, entity.productId, __id4, entity.purchaseToken);
        int __id5 = entity.price != null ? PRICE : 0;
        int __id6 = entity.currency != null ? CURRENCY : 0;
        int __id7 = entity.type != null ? TYPE : 0;
        // Passes flag 2 with the remaining strings, then purchaseTime, state and purchaseState
        // widened to long, and autoRenewing as 1 or 0; the zero-filled slots are unused. It
        // returns the id the store assigned.
        long __assignedId = collect313311(this.cursor, entity.id, 2, __id5, entity.price, __id6, entity.currency, __id7, entity.type, 0, (byte[])null, PURCHASE_TIME, entity.purchaseTime, STATE, (long)entity.state, PURCHASE_STATE, (long)entity.purchaseState, AUTO_RENEWING, entity.autoRenewing ? 1 : 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // The assigned id is written back into the entity so the next put of the same object
        // updates it instead of creating a new record.
        entity.id = __assignedId;
        return __assignedId;
    }

    /**
     * Handed to ObjectBox, which calls createCursor with a transaction and a native cursor handle
     * to build a cursor for that transaction.
     */
    public static final class Factory implements CursorFactory<GPPurchase> {
        @Override
        public Cursor<GPPurchase> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new GPPurchaseCursor(tx, cursor, boxStore);
        }
    }
}
