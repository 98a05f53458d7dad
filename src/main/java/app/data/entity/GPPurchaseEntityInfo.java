package app.data.entity;

import com.obrirel.telnorix.db.model.GPPurchase;
import com.obrirel.telnorix.db.model.GPPurchaseCursor;

import u1e3c.u172b.u1e3c_2;

/**
 * Passed to the builder in ObjectBoxModel; names and ids must stay in step with the model bytes
 * there.
 */
public final class GPPurchaseEntityInfo implements u1e3c.u172b.u172b_2<GPPurchase> {

    public static final Class<GPPurchase> entityClass = GPPurchase.class;
    public static final u1e3c.u172b.u38db.ub26_2<GPPurchase> cursorFactory = new GPPurchaseCursor.CursorFactory();
    public static final IdGetter idGetter = new IdGetter();
    /**
     * Must stay above the property fields, which receive INSTANCE; static fields initialise in
     * text order, so moving it down passes null.
     */
    public static final GPPurchaseEntityInfo INSTANCE = new GPPurchaseEntityInfo();

    /**
     * The first number is the position in properties, 0 to 11; the second is the property id from
     * ObjectBoxModel, 1 to 12.
     */
    public static final u1e3c_2<GPPurchase> id = new u1e3c_2<>(INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final u1e3c_2<GPPurchase> orderId = new u1e3c_2<>(INSTANCE, 1, 2, String.class, "orderId");

    public static final u1e3c_2<GPPurchase> packageName = new u1e3c_2<>(INSTANCE, 2, 3, String.class, "packageName");

    public static final u1e3c_2<GPPurchase> productId = new u1e3c_2<>(INSTANCE, 3, 4, String.class, "productId");

    public static final u1e3c_2<GPPurchase> purchaseTime = new u1e3c_2<>(INSTANCE, 4, 5, long.class, "purchaseTime");

    public static final u1e3c_2<GPPurchase> purchaseToken = new u1e3c_2<>(INSTANCE, 5, 6, String.class, "purchaseToken");

    public static final u1e3c_2<GPPurchase> autoRenewing = new u1e3c_2<>(INSTANCE, 6, 7, boolean.class, "autoRenewing");

    public static final u1e3c_2<GPPurchase> state = new u1e3c_2<>(INSTANCE, 7, 8, int.class, "state");

    public static final u1e3c_2<GPPurchase> purchaseState = new u1e3c_2<>(INSTANCE, 8, 9, int.class, "purchaseState");

    public static final u1e3c_2<GPPurchase> price = new u1e3c_2<>(INSTANCE, 9, 10, String.class, "price");

    public static final u1e3c_2<GPPurchase> currency = new u1e3c_2<>(INSTANCE, 10, 11, String.class, "currency");

    public static final u1e3c_2<GPPurchase> type = new u1e3c_2<>(INSTANCE, 11, 12, String.class, "type");

    /**
     * Order must follow the first constructor number of each property.
     */
    public static final u1e3c_2<GPPurchase>[] properties = new u1e3c_2[]{
            id, orderId, packageName, productId, purchaseTime, purchaseToken, autoRenewing, state, purchaseState,
            price, currency, type
    };

    public static final u1e3c_2<GPPurchase> idProperty = id;

    @Override
    public Class<GPPurchase> 㘑() {
        return entityClass;
    }

    @Override
    public String 㛓() {
        return "GPPurchase";
    }

    @Override
    public int 㠔() {
        // Same as the first value given to the entity in ObjectBoxModel.
        return 1;
    }

    @Override
    public u1e3c_2<GPPurchase>[] ㅸ() {
        return properties;
    }

    @Override
    public u1e3c.u172b.u38db.u172b_2<GPPurchase> ᰔ() {
        return idGetter;
    }

    @Override
    public u1e3c.u172b.u38db.ub26_2<GPPurchase> getCursorFactory() {
        return cursorFactory;
    }

    public static final class IdGetter implements u1e3c.u172b.u38db.u172b_2<GPPurchase> {

        @Override
        public long ᜫ(GPPurchase object) {
            // A null object throws NullPointerException here.
            return object.id;
        }
    }
}
