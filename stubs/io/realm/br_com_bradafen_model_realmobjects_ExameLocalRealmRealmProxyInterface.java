// Stand-in for Realm (io.realm): the accessor interface Realm's annotation processor generates for
// ExameLocalRealm; it holds the realmGet$/realmSet$ accessors that class declares.
package io.realm;

public interface br_com_bradafen_model_realmobjects_ExameLocalRealmRealmProxyInterface {
    String realmGet$Descricao();
    long realmGet$Id();
    String realmGet$Nome();
    String realmGet$NomeNormalizado();
    void realmSet$Descricao(String Descricao);
    void realmSet$Id(long Id);
    void realmSet$Nome(String Nome);
    void realmSet$NomeNormalizado(String NomeNormalizado);
}
