package io.objectbox;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import io.objectbox.query.QueryBuilder;

/**
 * Stand-in for ObjectBox (its native library can't load here): the rows of one entity. put()
 * writes through the entity's Cursor and assigns ids 1, 2, …; reads fill a new entity's fields,
 * named by its properties, from a row. Each change is written to the store's file.
 */
public class Box<T> {
    /** Last id given and the rows by id, each row its values by property id; saved by the store. */
    static final class Table {
        long lastId;
        Map<Long, Map<Integer, Object>> rows = new LinkedHashMap<>();
    }

    private final BoxStore store;
    private final EntityInfo<T> entityInfo;
    private final Table table;

    Box(BoxStore store, EntityInfo<T> entityInfo, Table table) {
        this.store = store;
        this.entityInfo = entityInfo;
        this.table = table;
    }

    /** Puts the entity through its Cursor, which sets and returns its id (a new one when it is 0). */
    public long put(T entity) {
        synchronized (store) {
            Transaction tx = new Transaction(store);
            Cursor<T> cursor = entityInfo.getCursorFactory().createCursor(tx, Cursor.newHandle(), store);
            try {
                long id = cursor.put(entity);
                tx.commit();
                return id;
            } finally {
                cursor.close();
            }
        }
    }

    /** Called by the Cursor when a put is complete. */
    long store(long id, Map<Integer, Object> row) {
        if (id == 0) {
            id = ++table.lastId;
        }
        table.lastId = Math.max(table.lastId, id);
        table.rows.put(id, row);
        return id;
    }

    public T get(long id) {
        synchronized (store) {
            Map<Integer, Object> row = table.rows.get(id);
            return row == null ? null : read(id, row);
        }
    }

    public boolean remove(long id) {
        synchronized (store) {
            Transaction tx = new Transaction(store);
            boolean removed = table.rows.remove(id) != null;
            tx.commit();
            return removed;
        }
    }

    public boolean remove(T entity) {
        return remove(entityInfo.getIdGetter().getId(entity));
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** For Query: the ids of the rows the condition accepts, in id order. */
    public List<Long> internalFindIds(Predicate<Map<Integer, Object>> condition) {
        synchronized (store) {
            List<Long> ids = new ArrayList<>();
            for (Map.Entry<Long, Map<Integer, Object>> entry : table.rows.entrySet()) {
                if (condition.test(entry.getValue())) {
                    ids.add(entry.getKey());
                }
            }
            return ids;
        }
    }

    /** Builds the entity with its no-argument constructor and sets each property's field. */
    private T read(long id, Map<Integer, Object> row) {
        try {
            Class<T> entityClass = entityInfo.getEntityClass();
            Constructor<T> constructor = entityClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Property<T> property : entityInfo.getAllProperties()) {
                Object value = property.isId ? (Object) id : row.get(property.id);
                if (value == null) {
                    continue;
                }
                Field field = entityClass.getDeclaredField(property.name);
                field.setAccessible(true);
                field.set(entity, value instanceof Number ? number((Number) value, property.type) : value);
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't read " + entityInfo.getEntityName() + " " + id, e);
        }
    }

    /** Numbers arrive as long or int (a boolean as 1 or 0), and from the file as Long. */
    private static Object number(Number value, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return value.intValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            return value.intValue() != 0;
        }
        return value.longValue();
    }
}
