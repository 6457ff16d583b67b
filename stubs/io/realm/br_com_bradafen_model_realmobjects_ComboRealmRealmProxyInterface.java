// Stand-in for Realm (io.realm): the accessor interface Realm's annotation processor generates for
// ComboRealm; it holds the realmGet$/realmSet$ accessors that class declares.
package io.realm;

public interface br_com_bradafen_model_realmobjects_ComboRealmRealmProxyInterface {
    String realmGet$comboJson();
    String realmGet$companyId();
    String realmGet$hash();
    String realmGet$id();
    String realmGet$userId();
    void realmSet$comboJson(String comboJson);
    void realmSet$companyId(String companyId);
    void realmSet$hash(String hash);
    void realmSet$id(String id);
    void realmSet$userId(String userId);
}
