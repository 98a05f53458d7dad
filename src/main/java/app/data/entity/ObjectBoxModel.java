package app.data.entity;

import io.objectbox.ModelBuilder;

public class ObjectBoxModel {

    /**
     * The model bytes and GPPurchaseEntityInfo must describe the same entity, names and ids.
     */
    public static io.objectbox.BoxStoreBuilder builder() {
        io.objectbox.BoxStoreBuilder builder = new io.objectbox.BoxStoreBuilder(getModel());
        builder.entity(GPPurchaseEntityInfo.INSTANCE);
        return builder;
    }

    public static byte[] getModel() {
        final ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.lastEntityId(2, 8102366351140499849l);
        modelBuilder.lastIndexId(2, 6617266534736352357l);
        modelBuilder.lastRelationId(0, 0l);

        // Property ids 1 to 12 here must match the second number given to each property in
        // GPPurchaseEntityInfo.
        ModelBuilder.EntityBuilder gpPurchase = modelBuilder.entity("GPPurchase");
        gpPurchase.id(1, 7735098288070516320l);
        // This pair repeats the one given to type, the last property, id 12.
        gpPurchase.lastPropertyId(12, 5274803288983567942l);
        gpPurchase.flags(1);

        // id is added first with id 1, matching idProperty in GPPurchaseEntityInfo.
        ModelBuilder.PropertyBuilder id = gpPurchase.property("id", 6);
        id.id(1, 1656490801730619530l);
        id.flags(5);

        ModelBuilder.PropertyBuilder orderId = gpPurchase.property("orderId", 9);
        orderId.id(2, 3695991019802922836l);
        orderId.flags(2048);
        orderId.indexId(1, 8590596528937973249l);

        gpPurchase.property("packageName", 9).id(3, 3968948438852997067l);
        gpPurchase.property("productId", 9).id(4, 7978999308636226192l);

        ModelBuilder.PropertyBuilder purchaseTime = gpPurchase.property("purchaseTime", 6);
        purchaseTime.id(5, 4505416473842444151l);
        purchaseTime.flags(4);

        gpPurchase.property("purchaseToken", 9).id(6, 8832068818531463475l);

        ModelBuilder.PropertyBuilder autoRenewing = gpPurchase.property("autoRenewing", 1);
        autoRenewing.id(7, 1676657319382906216l);
        autoRenewing.flags(4);

        ModelBuilder.PropertyBuilder state = gpPurchase.property("state", 5);
        state.id(8, 6235542140418426296l);
        state.flags(4);

        ModelBuilder.PropertyBuilder purchaseState = gpPurchase.property("purchaseState", 5);
        purchaseState.id(9, 1752280665594540138l);
        purchaseState.flags(4);

        gpPurchase.property("price", 9).id(10, 5044279133142175079l);
        gpPurchase.property("currency", 9).id(11, 1272348989263346286l);
        gpPurchase.property("type", 9).id(12, 5274803288983567942l);

        gpPurchase.entityDone();

        return modelBuilder.build();
    }
}
