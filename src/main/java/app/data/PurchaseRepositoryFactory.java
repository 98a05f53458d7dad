package app.data;

public class PurchaseRepositoryFactory {

    /**
     * Returns a new repository on each call; AppDatabase.init must have run first.
     */
    public static PurchaseRepository createPurchaseRepository() {
        return new PurchaseRepository();
    }

}
