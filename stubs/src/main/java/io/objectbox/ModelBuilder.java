/*
 * Records the model through chained builder calls and encodes it as UTF-8 JSON with Gson, unlike
 * ObjectBox, whose build() returns a FlatBuffers model. In that JSON, Gson omits fields never set
 * (still null) and the transient parent link of each entity.
 */
package io.objectbox;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ObjectBox (its native library can't load here): records the model given to it
 * (last ids, entities, properties with their ids, uids, flags and indexes) and build() encodes it
 * as JSON for the BoxStoreBuilder.
 */
public class ModelBuilder {
    Integer lastEntityId;
    Long lastEntityUid;
    Integer lastIndexId;
    Long lastIndexUid;
    Integer lastRelationId;
    Long lastRelationUid;
    final List<EntityBuilder> entities = new ArrayList<>();

    public ModelBuilder lastEntityId(int id, long uid) {
        lastEntityId = id;
        lastEntityUid = uid;
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        lastIndexId = id;
        lastIndexUid = uid;
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        lastRelationId = id;
        lastRelationUid = uid;
        return this;
    }

    public EntityBuilder entity(String name) {
        return new EntityBuilder(this, name);
    }

    public byte[] build() {
        return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    /** One entity; entityDone() adds it to the model. */
    public static class EntityBuilder {
        final transient ModelBuilder model;
        final String name;
        Integer id;
        Long uid;
        Integer lastPropertyId;
        Long lastPropertyUid;
        Integer flags;
        final List<PropertyBuilder> properties = new ArrayList<>();

        EntityBuilder(ModelBuilder model, String name) {
            this.model = model;
            this.name = name;
        }

        public EntityBuilder id(int id, long uid) {
            this.id = id;
            this.uid = uid;
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            lastPropertyId = id;
            lastPropertyUid = uid;
            return this;
        }

        public EntityBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            PropertyBuilder property = new PropertyBuilder(name, type);
            properties.add(property);
            return property;
        }

        public ModelBuilder entityDone() {
            model.entities.add(this);
            return model;
        }
    }

    /** One property of an entity: its type code, id and uid, flags and index. */
    public static class PropertyBuilder {
        final String name;
        final int type;
        Integer id;
        Long uid;
        Integer flags;
        Integer indexId;
        Long indexUid;

        PropertyBuilder(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public PropertyBuilder id(int id, long uid) {
            this.id = id;
            this.uid = uid;
            return this;
        }

        public PropertyBuilder indexId(int id, long uid) {
            indexId = id;
            indexUid = uid;
            return this;
        }

        public PropertyBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }
    }
}
