package io.objectbox;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for ObjectBox (its native library can't load here): the entity's generated subclass
 * hands its property values to the static collect calls, which gather them, by property id, into
 * the row of the put in progress; the call flagged complete stores the row in the Box and returns
 * its id.
 */
public abstract class Cursor<T> {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;

    /** Open cursors by handle, so the static collect calls reach the cursor they are given. */
    private static final Map<Long, Cursor<?>> OPEN = new ConcurrentHashMap<>();
    private static final AtomicLong HANDLES = new AtomicLong();

    protected final long cursor;
    private final Box<T> box;
    private Map<Integer, Object> row;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.cursor = cursor;
        this.box = boxStore.boxFor(entityInfo.getEntityClass());
        OPEN.put(cursor, this);
    }

    static long newHandle() {
        return HANDLES.incrementAndGet();
    }

    protected abstract long getId(T entity);

    public abstract long put(T entity);

    void close() {
        OPEN.remove(cursor);
    }

    protected static long collect400000(long cursor, long keyOrId, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        Cursor<?> c = begin(cursor, flags);
        c.value(idStr1, valueStr1);
        c.value(idStr2, valueStr2);
        c.value(idStr3, valueStr3);
        c.value(idStr4, valueStr4);
        return c.end(keyOrId, flags);
    }

    protected static long collect313311(long cursor, long keyOrId, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        Cursor<?> c = begin(cursor, flags);
        c.value(idStr1, valueStr1);
        c.value(idStr2, valueStr2);
        c.value(idStr3, valueStr3);
        c.value(idBA1, valueBA1);
        c.value(idLong1, valueLong1);
        c.value(idLong2, valueLong2);
        c.value(idLong3, valueLong3);
        c.value(idInt1, valueInt1);
        c.value(idInt2, valueInt2);
        c.value(idInt3, valueInt3);
        c.value(idFloat1, valueFloat1);
        c.value(idDouble1, valueDouble1);
        return c.end(keyOrId, flags);
    }

    /** The first call of a put starts an empty row: a property not given stays unset. */
    private static Cursor<?> begin(long cursor, int flags) {
        Cursor<?> c = OPEN.get(cursor);
        if ((flags & PUT_FLAG_FIRST) != 0) {
            c.row = new HashMap<>();
        }
        return c;
    }

    /** Property id 0 marks an unused slot or a null value, which is not written. */
    private void value(int propertyId, Object value) {
        if (propertyId != 0) {
            row.put(propertyId, value);
        }
    }

    private long end(long id, int flags) {
        return (flags & PUT_FLAG_COMPLETE) != 0 ? box.store(id, row) : id;
    }
}
