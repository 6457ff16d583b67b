// Stand-in for Realm (io.realm): the accessor interface Realm's annotation processor generates for
// ExameEvolutivoRealm; it holds the realmGet$/realmSet$ accessors that class declares.
package io.realm;

public interface br_com_bradafen_model_realmobjects_ExameEvolutivoRealmRealmProxyInterface {
    String realmGet$DtExecucao();
    String realmGet$Resultado();
    void realmSet$DtExecucao(String DtExecucao);
    void realmSet$Resultado(String Resultado);
}
