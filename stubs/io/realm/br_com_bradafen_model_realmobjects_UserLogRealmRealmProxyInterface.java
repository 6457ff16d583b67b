// Stand-in for Realm (io.realm): the accessor interface Realm's annotation processor generates for
// UserLogRealm; it holds the realmGet$/realmSet$ accessors that class declares.
package io.realm;

public interface br_com_bradafen_model_realmobjects_UserLogRealmRealmProxyInterface {
    String realmGet$appCompanyId();
    java.util.Date realmGet$createAt();
    String realmGet$id();
    String realmGet$log();
    String realmGet$userId();
    void realmSet$appCompanyId(String appCompanyId);
    void realmSet$createAt(java.util.Date createAt);
    void realmSet$id(String id);
    void realmSet$log(String log);
    void realmSet$userId(String userId);
}
