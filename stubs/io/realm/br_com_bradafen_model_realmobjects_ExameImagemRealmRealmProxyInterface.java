// Stand-in for Realm (io.realm): the accessor interface Realm's annotation processor generates for
// ExameImagemRealm; it holds the realmGet$/realmSet$ accessors that class declares.
package io.realm;

public interface br_com_bradafen_model_realmobjects_ExameImagemRealmRealmProxyInterface {
    String realmGet$Arquivo();
    String realmGet$Descricao();
    String realmGet$Url();
    void realmSet$Arquivo(String arquivo);
    void realmSet$Descricao(String descricao);
    void realmSet$Url(String url);
}
