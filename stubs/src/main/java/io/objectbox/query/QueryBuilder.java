package io.objectbox.query;

import java.util.Map;
import java.util.function.Predicate;

import io.objectbox.Box;
import io.objectbox.Property;

/**
 * Stand-in for ObjectBox (its native library can't load here): gathers the conditions of a query
 * on one Box's rows.
 */
public class QueryBuilder<T> {
    private final Box<T> box;
    private Predicate<Map<Integer, Object>> condition = row -> true;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    /**
     * Rows whose value of the property equals the value, ignoring case as the real 2.x equal does;
     * a null value matches no row.
     */
    public QueryBuilder<T> equal(Property<T> property, String value) {
        condition = condition.and(row -> value != null && row.get(property.id) instanceof String
                && value.equalsIgnoreCase((String) row.get(property.id)));
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, condition);
    }
}
