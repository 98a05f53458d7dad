package io.objectbox;

/**
 * Stand-in for ObjectBox (its native library can't load here): one write to a BoxStore; commit()
 * writes the store's file, so the change survives a restart.
 */
public class Transaction {
    private final BoxStore store;

    Transaction(BoxStore store) {
        this.store = store;
    }

    void commit() {
        store.save();
    }
}
