// Stand-in for Realm (io.realm): names the in-memory store a Realm opens and records its schema version
// and migration.
package io.realm;

public class RealmConfiguration {
    final String realmFileName;
    private final long schemaVersion;
    private final RealmMigration migration;
    private final boolean allowWritesOnUiThread;

    RealmConfiguration(Builder builder) {
        this.realmFileName = builder.fileName;
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
        this.allowWritesOnUiThread = builder.allowWritesOnUiThread;
    }

    public static class Builder {
        private String fileName = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private boolean allowWritesOnUiThread;

        /**
         * Needs no prior Realm.init call here, unlike Realm, which throws IllegalStateException
         * without it.
         */
        public Builder() {
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        /**
         * A null migration is accepted here; Realm throws IllegalArgumentException for it.
         */
        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allowWritesOnUiThread) {
            this.allowWritesOnUiThread = allowWritesOnUiThread;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
