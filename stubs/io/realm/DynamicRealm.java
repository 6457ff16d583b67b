// Stand-in for Realm (io.realm): the untyped Realm a RealmMigration is given; it only hands out the schema.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
