package app.data.entity;

import com.obrirel.telnorix.db.model.GPPurchase;
import com.obrirel.telnorix.db.model.GPPurchaseCursor;

import io.objectbox.Property;

/**
 * Passed to the builder in ObjectBoxModel; names and ids must stay in step with the model bytes
 * there.
 */
public final class GPPurchaseEntityInfo implements io.objectbox.EntityInfo<GPPurchase> {

    public static final Class<GPPurchase> entityClass = GPPurchase.class;
    public static final io.objectbox.internal.CursorFactory<GPPurchase> cursorFactory = new GPPurchaseCursor.Factory();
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
    public static final Property<GPPurchase> id = new Property<>(INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<GPPurchase> orderId = new Property<>(INSTANCE, 1, 2, String.class, "orderId");

    public static final Property<GPPurchase> packageName = new Property<>(INSTANCE, 2, 3, String.class, "packageName");

    public static final Property<GPPurchase> productId = new Property<>(INSTANCE, 3, 4, String.class, "productId");

    public static final Property<GPPurchase> purchaseTime = new Property<>(INSTANCE, 4, 5, long.class, "purchaseTime");

    public static final Property<GPPurchase> purchaseToken = new Property<>(INSTANCE, 5, 6, String.class, "purchaseToken");

    public static final Property<GPPurchase> autoRenewing = new Property<>(INSTANCE, 6, 7, boolean.class, "autoRenewing");

    public static final Property<GPPurchase> state = new Property<>(INSTANCE, 7, 8, int.class, "state");

    public static final Property<GPPurchase> purchaseState = new Property<>(INSTANCE, 8, 9, int.class, "purchaseState");

    public static final Property<GPPurchase> price = new Property<>(INSTANCE, 9, 10, String.class, "price");

    public static final Property<GPPurchase> currency = new Property<>(INSTANCE, 10, 11, String.class, "currency");

    public static final Property<GPPurchase> type = new Property<>(INSTANCE, 11, 12, String.class, "type");

    /**
     * Order must follow the first constructor number of each property.
     */
    public static final Property<GPPurchase>[] properties = new Property[]{
            id, orderId, packageName, productId, purchaseTime, purchaseToken, autoRenewing, state, purchaseState,
            price, currency, type
    };

    public static final Property<GPPurchase> idProperty = id;

    @Override
    public Class<GPPurchase> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "GPPurchase";
    }

    /** The table name is the entity name. */
    @Override
    public String getDbName() {
        return "GPPurchase";
    }

    @Override
    public Property<GPPurchase> getIdProperty() {
        return idProperty;
    }

    @Override
    public int getEntityId() {
        // Same as the first value given to the entity in ObjectBoxModel.
        return 1;
    }

    @Override
    public Property<GPPurchase>[] getAllProperties() {
        return properties;
    }

    @Override
    public io.objectbox.internal.IdGetter<GPPurchase> getIdGetter() {
        return idGetter;
    }

    @Override
    public io.objectbox.internal.CursorFactory<GPPurchase> getCursorFactory() {
        return cursorFactory;
    }

    public static final class IdGetter implements io.objectbox.internal.IdGetter<GPPurchase> {

        @Override
        public long getId(GPPurchase object) {
            // A null object throws NullPointerException here.
            return object.id;
        }
    }
}
