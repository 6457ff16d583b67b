// Stand-in for Realm (io.realm): migrates a Realm from an older schema version. The in-memory Realm starts
// every store empty at the configured version, so it never needs to run one.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
