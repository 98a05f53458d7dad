package io.objectbox.internal;

/**
 * Stand-in for ObjectBox (its native library can't load here): reads an entity's id, which
 * Box.remove(T) deletes by.
 */
public interface IdGetter<T> {
    long getId(T object);
}
