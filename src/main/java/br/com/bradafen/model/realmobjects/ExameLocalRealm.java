/*
 * Realm entity for a local exam entry with a numeric Id as primary key, a display name, a
 * normalized name and a description. Its getters and setters only forward to the realmGet$ and
 * realmSet$ accessors.
 */
package br.com.bradafen.model.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.br_com_bradafen_model_realmobjects_ExameLocalRealmRealmProxyInterface;

public class ExameLocalRealm extends RealmObject
        implements br_com_bradafen_model_realmobjects_ExameLocalRealmRealmProxyInterface {

    private String Descricao;

    /**
     * Being a primitive long, Id defaults to 0 after the no-arg constructor, and 0 is a real key
     * value, so two objects left unset share the same key.
     */
    @PrimaryKey
    private long Id;

    private String Nome;
    private String NomeNormalizado;


    public ExameLocalRealm() {}



    public String getDescricao() {
        return realmGet$Descricao();
    }

    public long getId() {
        return realmGet$Id();
    }

    public String getNome() {
        return realmGet$Nome();
    }

    public String getNomeNormalizado() {
        return realmGet$NomeNormalizado();
    }

    public void setDescricao(String descricao) {
        realmSet$Descricao(descricao);
    }

    public void setId(long id) {
        realmSet$Id(id);
    }

    public void setNome(String nome) {
        realmSet$Nome(nome);
    }

    public void setNomeNormalizado(String nomeNormalizado) {
        realmSet$NomeNormalizado(nomeNormalizado);
    }

    //Object to string
    @Override
    public String toString(){
        // The text form is just Nome, so anything that prints the object shows the name, and a
        // null Nome gives null.
        return realmGet$Nome();
    }





    //Constructors

    public ExameLocalRealm(long Id, String Nome, String NomeNormalizado, String Descricao) {
        // Arguments arrive in the order Id, Nome, NomeNormalizado, Descricao, which differs from
        // the field declaration order, so callers must pass them in exactly that order.
        realmSet$Id(Id);
        realmSet$Nome(Nome);
        realmSet$NomeNormalizado(NomeNormalizado);
        realmSet$Descricao(Descricao);
    }




    @Override
    public String realmGet$Descricao() {
        return Descricao;
    }

    @Override
    public long realmGet$Id() {
        return Id;
    }

    @Override
    public String realmGet$Nome() {
        return Nome;
    }

    @Override
    public String realmGet$NomeNormalizado() {
        return NomeNormalizado;
    }

    @Override
    public void realmSet$Descricao(String Descricao) {
        this.Descricao = Descricao;
    }

    @Override
    public void realmSet$Id(long Id) {
        this.Id = Id;
    }

    @Override
    public void realmSet$Nome(String Nome) {
        this.Nome = Nome;
    }

    @Override
    public void realmSet$NomeNormalizado(String NomeNormalizado) {
        this.NomeNormalizado = NomeNormalizado;
    }
}
