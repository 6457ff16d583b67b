// Stand-in for Realm (io.realm): the accessor interface Realm's annotation processor generates for
// MessagePriorityRealm; it holds the realmGet$/realmSet$ accessors that class declares.
package io.realm;

public interface br_com_bradafen_model_realmobjects_MessagePriorityRealmRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String id);
    String realmGet$description();
    void realmSet$description(String description);
    String realmGet$level();
    void realmSet$level(String level);
    boolean realmGet$active();
    void realmSet$active(boolean active);
    boolean realmGet$isPushNotificationAllowed();
    void realmSet$isPushNotificationAllowed(boolean isPushNotificationAllowed);
}
