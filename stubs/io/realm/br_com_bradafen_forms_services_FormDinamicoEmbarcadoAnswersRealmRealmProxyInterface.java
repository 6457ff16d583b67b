// Stand-in for Realm (io.realm): the accessor interface Realm's annotation processor generates for
// FormDinamicoEmbarcadoAnswersRealm; it holds the realmGet$/realmSet$ accessors that class declares.
package io.realm;

public interface br_com_bradafen_forms_services_FormDinamicoEmbarcadoAnswersRealmRealmProxyInterface {
    String realmGet$rootParentId();
    String realmGet$identifier();
    String realmGet$jsonFormDinamico();
    String realmGet$userId();
    void realmSet$rootParentId(String rootParentId);
    void realmSet$jsonFormDinamico(String jsonFormDinamico);
    void realmSet$userId(String userId);
    String realmGet$companyId();
    String realmGet$hashFormParameters();
    void realmSet$hashFormParameters(String hashFormParameters);
    void realmSet$identifier(String identifier);
    void realmSet$companyId(String companyId);
    boolean realmGet$autoLocation();
    void realmSet$autoLocation(boolean autoLocation);
    String realmGet$lastUpdate();
    void realmSet$lastUpdate(String lastUpdate);
    String realmGet$numeroOrdem();
    void realmSet$numeroOrdem(String numeroOrdem);
    String realmGet$status();
    void realmSet$status(String status);
    String realmGet$serviceId();
    void realmSet$serviceId(String serviceId);
    String realmGet$formId();
    void realmSet$formId(String formId);
}
