package io.objectbox;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for ObjectBox (its native library can't load here): keeps each entity's rows in memory
 * and writes them all, with Gson, to data.json in the store's folder after every change. The file
 * is read when the store is built, so rows survive a restart.
 */
public class BoxStore {
    /** Whole numbers in the file come back as Long, not Double, so ids and times keep every digit. */
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final Type TABLES = new TypeToken<Map<String, Box.Table>>() {
    }.getType();

    private final File file;
    /** Each entity's last id and rows, by entity name: what the file holds. */
    private final Map<String, Box.Table> tables;
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    BoxStore(File directory, List<EntityInfo<?>> entityInfos) {
        directory.mkdirs();
        file = new File(directory, "data.json");
        tables = file.exists() ? read(file) : new HashMap<>();
        for (EntityInfo<?> info : entityInfos) {
            boxes.put(info.getEntityClass(), new Box<>(this, info,
                    tables.computeIfAbsent(info.getEntityName(), name -> new Box.Table())));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            throw new IllegalArgumentException(entityClass + " is not a known entity");
        }
        return box;
    }

    /** Called by Transaction.commit while the Box holds the store's lock. */
    void save() {
        try {
            Files.write(file.toPath(), GSON.toJson(tables, TABLES).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Can't write " + file, e);
        }
    }

    private static Map<String, Box.Table> read(File file) {
        try {
            return GSON.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), TABLES);
        } catch (IOException e) {
            throw new IllegalStateException("Can't read " + file, e);
        }
    }
}
