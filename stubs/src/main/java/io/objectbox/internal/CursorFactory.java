package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Stand-in for ObjectBox (its native library can't load here): makes an entity's Cursor, through
 * which Box.put writes the entity.
 */
public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursor, BoxStore boxStore);
}
