package io.objectbox.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import io.objectbox.Box;

/**
 * Stand-in for ObjectBox (its native library can't load here): runs its conditions against the
 * Box's rows each time it is called, in id order.
 */
public class Query<T> {
    private final Box<T> box;
    private final Predicate<Map<Integer, Object>> condition;

    Query(Box<T> box, Predicate<Map<Integer, Object>> condition) {
        this.box = box;
        this.condition = condition;
    }

    public List<T> find() {
        List<T> result = new ArrayList<>();
        for (long id : box.internalFindIds(condition)) {
            result.add(box.get(id));
        }
        return result;
    }

    public T findFirst() {
        List<Long> ids = box.internalFindIds(condition);
        return ids.isEmpty() ? null : box.get(ids.get(0));
    }

    /** Removes the matching rows and returns how many were removed. */
    public long remove() {
        long count = 0;
        for (long id : box.internalFindIds(condition)) {
            if (box.remove(id)) {
                count++;
            }
        }
        return count;
    }
}
