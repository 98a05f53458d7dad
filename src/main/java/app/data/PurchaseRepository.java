package app.data;

import com.obrirel.telnorix.db.model.GPPurchase;

import java.util.List;

import app.data.entity.GPPurchaseEntityInfo;

public class PurchaseRepository {

    public final io.objectbox.Box<GPPurchase> purchaseBox;

    public PurchaseRepository() {
        this.purchaseBox = AppDatabase.getBox(GPPurchase.class);
    }

    /**
     * Removes at most one entry with this productId; removeByToken removes every match.
     */
    public void delete(String productId) {
        final GPPurchase gpPurchase = purchaseBox
                .query()
                .equal(GPPurchaseEntityInfo.productId, productId)
                .build()
                .findFirst();
        if (gpPurchase != null) {
            purchaseBox.remove(gpPurchase);
        }
    }

    public List<GPPurchase> findAll() {
        return purchaseBox.query().build().find();
    }

    public void removeByToken(GPPurchase purchase) {
        if (purchase != null) {
            purchaseBox
                    .query()
                    .equal(GPPurchaseEntityInfo.purchaseToken, purchase.purchaseToken)
                    .build()
                    .remove();
        }
    }

    public boolean hasPurchase(String purchaseToken) {
        return purchaseBox.query()
                .equal(GPPurchaseEntityInfo.purchaseToken, purchaseToken)
                .build()
                .findFirst() != null;
    }

    /**
     * A token already stored is skipped, so repeated saves of one purchase keep one row; null is
     * ignored.
     */
    public void save(GPPurchase gpPurchase) {
        if (gpPurchase != null && !hasPurchase(gpPurchase.purchaseToken)) {
            purchaseBox.put(gpPurchase);
        }
    }

}
