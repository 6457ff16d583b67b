// Stand-in for Realm (io.realm): the accessor interface Realm's annotation processor generates for
// FormDinamicoEmbarcadoRealm; it holds the realmGet$/realmSet$ accessors that class declares.
package io.realm;

public interface br_com_bradafen_forms_services_FormDinamicoEmbarcadoRealmRealmProxyInterface {
    String realmGet$rootParentId();
    String realmGet$identifierUnique();
    String realmGet$jsonFormDinamico();
    String realmGet$userId();
    void realmSet$rootParentId(String rootParentId);
    void realmSet$jsonFormDinamico(String jsonFormDinamico);
    void realmSet$userId(String userId);
    String realmGet$companyId();
    String realmGet$hash();
    void realmSet$hash(String hash);
    void realmSet$identifierUnique(String identifierUnique);
    void realmSet$companyId(String companyId);
    boolean realmGet$autoLocation();
    void realmSet$autoLocation(boolean autoLocation);
}
