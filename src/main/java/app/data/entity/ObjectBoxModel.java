package app.data.entity;

import u1e3c.u172b.u43e6_2;

public class ObjectBoxModel {

    /**
     * The model bytes and GPPurchaseEntityInfo must describe the same entity, names and ids.
     */
    public static u1e3c.u172b.ub26_2 builder() {
        u1e3c.u172b.ub26_2 builder = new u1e3c.u172b.ub26_2(getModel());
        builder.㣛(GPPurchaseEntityInfo.INSTANCE);
        return builder;
    }

    public static byte[] getModel() {
        final u43e6_2 modelBuilder = new u43e6_2();
        modelBuilder.䏦(2, 8102366351140499849l);
        modelBuilder.ᆕ(2, 6617266534736352357l);
        modelBuilder.Ḽ(0, 0l);

        // Property ids 1 to 12 here must match the second number given to each property in
        // GPPurchaseEntityInfo.
        u43e6_2.u38db_2 gpPurchase = modelBuilder.䋋("GPPurchase");
        gpPurchase.ᜫ(1, 7735098288070516320l);
        // This pair repeats the one given to type, the last property, id 12.
        gpPurchase.㢲(12, 5274803288983567942l);
        gpPurchase.ῧ(1);

        // id is added first with id 1, matching idProperty in GPPurchaseEntityInfo.
        u43e6_2.ub26_2 id = gpPurchase.䂏("id", 6);
        id.ᜫ(1, 1656490801730619530l);
        id.ῧ(5);

        u43e6_2.ub26_2 orderId = gpPurchase.䂏("orderId", 9);
        orderId.ᜫ(2, 3695991019802922836l);
        orderId.ῧ(2048);
        orderId.㩚(1, 8590596528937973249l);

        gpPurchase.䂏("packageName", 9).ᜫ(3, 3968948438852997067l);
        gpPurchase.䂏("productId", 9).ᜫ(4, 7978999308636226192l);

        u43e6_2.ub26_2 purchaseTime = gpPurchase.䂏("purchaseTime", 6);
        purchaseTime.ᜫ(5, 4505416473842444151l);
        purchaseTime.ῧ(4);

        gpPurchase.䂏("purchaseToken", 9).ᜫ(6, 8832068818531463475l);

        u43e6_2.ub26_2 autoRenewing = gpPurchase.䂏("autoRenewing", 1);
        autoRenewing.ᜫ(7, 1676657319382906216l);
        autoRenewing.ῧ(4);

        u43e6_2.ub26_2 state = gpPurchase.䂏("state", 5);
        state.ᜫ(8, 6235542140418426296l);
        state.ῧ(4);

        u43e6_2.ub26_2 purchaseState = gpPurchase.䂏("purchaseState", 5);
        purchaseState.ᜫ(9, 1752280665594540138l);
        purchaseState.ῧ(4);

        gpPurchase.䂏("price", 9).ᜫ(10, 5044279133142175079l);
        gpPurchase.䂏("currency", 9).ᜫ(11, 1272348989263346286l);
        gpPurchase.䂏("type", 9).ᜫ(12, 5274803288983567942l);

        gpPurchase.㯠();

        return modelBuilder.build();
    }
}
