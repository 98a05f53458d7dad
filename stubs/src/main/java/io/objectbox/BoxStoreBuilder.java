package io.objectbox;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ObjectBox (its native library can't load here): collects the model and entities
 * and builds a BoxStore in the folder the real builder picks: "objectbox" inside the base
 * directory, which androidContext sets to the Context's files dir plus "/objectbox".
 */
public class BoxStoreBuilder {
    /** The ModelBuilder's bytes, kept as given; the store lays out rows from the EntityInfos. */
    final byte[] model;
    final List<EntityInfo<?>> entityInfoList = new ArrayList<>();
    private File baseDirectory;

    public BoxStoreBuilder(byte[] model) {
        this.model = model;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entityInfoList.add(entityInfo);
    }

    public BoxStoreBuilder androidContext(Object context) {
        if (context == null) {
            throw new NullPointerException("Context may not be null");
        }
        baseDirectory = new File(((Context) context).getFilesDir(), "objectbox");
        return this;
    }

    /** Without androidContext the folder is "objectbox" in the working directory, as in the real one. */
    public BoxStore build() {
        return new BoxStore(new File(baseDirectory, "objectbox"), entityInfoList);
    }
}
