// Stand-in for Realm (io.realm): the accessor interface Realm's annotation processor generates for
// ExameItemRealm; it holds the realmGet$/realmSet$ accessors that class declares.
package io.realm;

public interface br_com_bradafen_model_realmobjects_ExameItemRealmRealmProxyInterface {
    String realmGet$Id();
    String realmGet$IdSituacao();
    io.realm.RealmList realmGet$LstResultadoEvolutivo();
    String realmGet$Nome();
    String realmGet$Resultado();
    String realmGet$UnidadeMedida();
    String realmGet$ValorRef();
    String realmGet$ValorRefMin();
    void realmSet$Id(String Id);
    void realmSet$IdSituacao(String IdSituacao);
    void realmSet$LstResultadoEvolutivo(io.realm.RealmList LstResultadoEvolutivo);
    void realmSet$Nome(String Nome);
    void realmSet$Resultado(String Resultado);
    void realmSet$UnidadeMedida(String UnidadeMedida);
    void realmSet$ValorRef(String ValorRef);
    void realmSet$ValorRefMin(String ValorRefMin);
}
