// Stand-in for Realm (io.realm): the accessor interface Realm's annotation processor generates for
// ValueToSaveRealm; it holds the realmGet$/realmSet$ accessors that class declares.
package io.realm;

public interface br_com_bradafen_model_realmobjects_ValueToSaveRealmRealmProxyInterface {
    String realmGet$key();
    String realmGet$value();
    void realmSet$key(String key);
    void realmSet$value(String value);
}
