/*
 * Stores one exam result item in Realm: name, result, unit, situation id, reference values and a
 * list of evolutive results held as ExameEvolutivoRealm rows. The DTO constructor copies an
 * ExameItemDTO field by field and turns each ExameEvolutivoDTO into a Realm object with
 * getRealmObject, collecting them in a fresh RealmList. getDTO goes the other way, building a
 * plain ArrayList of ExameEvolutivoDTO from each element's getDTO. The public getters and setters
 * only forward to the realmGet$ and realmSet$ accessors.
 */
package br.com.bradafen.model.realmobjects;

import br.com.bradafen.model.ExameEvolutivoDTO;
import br.com.bradafen.model.ExameItemDTO;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.br_com_bradafen_model_realmobjects_ExameItemRealmRealmProxyInterface;

import java.util.ArrayList;

public class ExameItemRealm extends RealmObject
        implements br_com_bradafen_model_realmobjects_ExameItemRealmRealmProxyInterface {

    /**
     * Id is the primary key, so each stored item needs a distinct Id.
     */
    @PrimaryKey
    private String Id;
    private String IdSituacao;
    /**
     * Null after the no-arg constructor until setLstResultadoEvolutivo is called; the DTO
     * constructor always fills it with a new list.
     */
    private RealmList<ExameEvolutivoRealm> LstResultadoEvolutivo;
    private String Nome;
    private String Resultado;
    private String UnidadeMedida;
    private String ValorRef;
    private String ValorRefMin;



    public ExameItemRealm() {}




    //Getters and Setters

    /**
     * Gets the id value for this ExameItemRealm.
     * 
     * @return id
     */
    public String getId() {
        return realmGet$Id();
    }


    /**
     * Gets the idSituacao value for this ExameItemRealm.
     * 
     * @return idSituacao
     */
    public String getIdSituacao() {
        return realmGet$IdSituacao();
    }


    /**
     * Gets the lstResultadoEvolutivo value for this ExameItemRealm.
     * 
     * @return lstResultadoEvolutivo
     */
    public RealmList<ExameEvolutivoRealm> getLstResultadoEvolutivo() {
        return realmGet$LstResultadoEvolutivo();
    }


    /**
     * Gets the nome value for this ExameItemRealm.
     * 
     * @return nome
     */
    public String getNome() {
        return realmGet$Nome();
    }


    /**
     * Gets the resultado value for this ExameItemRealm.
     * 
     * @return resultado
     */
    public String getResultado() {
        return realmGet$Resultado();
    }

    public String getUnidadeMedida() {
        return realmGet$UnidadeMedida();
    }

    public String getValorRef() {
        return realmGet$ValorRef();
    }

    public String getValorRefMin() {
        return realmGet$ValorRefMin();
    }



    /**
     * Sets the id value for this ExameItemRealm.
     * 
     * @param id
     */
    public void setId(String id) {
        realmSet$Id(id);
    }


    /**
     * Sets the idSituacao value for this ExameItemRealm.
     * 
     * @param idSituacao
     */
    public void setIdSituacao(String idSituacao) {
        realmSet$IdSituacao(idSituacao);
    }


    /**
     * Sets the lstResultadoEvolutivo value for this ExameItemRealm.
     * 
     * @param lstResultadoEvolutivo
     */
    public void setLstResultadoEvolutivo(RealmList<ExameEvolutivoRealm> lstResultadoEvolutivo) {
        realmSet$LstResultadoEvolutivo(lstResultadoEvolutivo);
    }


    /**
     * Sets the nome value for this ExameItemRealm.
     * 
     * @param nome
     */
    public void setNome(String nome) {
        realmSet$Nome(nome);
    }


    /**
     * Sets the resultado value for this ExameItemRealm.
     * 
     * @param resultado
     */
    public void setResultado(String resultado) {
        realmSet$Resultado(resultado);
    }

    public void setUnidadeMedida(String unidadeMedida) {
        realmSet$UnidadeMedida(unidadeMedida);
    }

    public void setValorRef(String valorRef) {
        realmSet$ValorRef(valorRef);
    }

    public void setValorRefMin(String valorRefMin) {
        realmSet$ValorRefMin(valorRefMin);
    }


    //Conversion to ExameItemDTO

    public ExameItemDTO getDTO(){

        // Scalar fields are copied as they are, so any null in this object stays null in the DTO.
        ExameItemDTO dto = new ExameItemDTO();

        dto.Id     = getId();
        dto.Nome   = getNome();
        dto.Resultado = getResultado();
        dto.UnidadeMedida = getUnidadeMedida();
        dto.IdSituacao    = getIdSituacao();
        dto.ValorRef      = getValorRef();

        // A new ArrayList is built so the DTO holds plain DTOs rather than Realm objects, in the
        // same order; the loop needs a non-null evolutive list and throws NullPointerException
        // after the no-arg constructor if no list was set.
        dto.LstResultadoEvolutivo = new ArrayList<>();
        for (ExameEvolutivoRealm e : getLstResultadoEvolutivo())
            dto.LstResultadoEvolutivo.add(e.getDTO());

        return dto;
    }




    //Constructors

    public ExameItemRealm(ExameItemDTO dto){

        // Values are copied unchanged, so nulls in the DTO become nulls here; Id, as primary key,
        // must still be distinct among stored items.
        realmSet$Id(dto.Id);
        realmSet$Nome(dto.Nome);
        realmSet$Resultado(dto.Resultado);
        realmSet$UnidadeMedida(dto.UnidadeMedida);
        realmSet$IdSituacao(dto.IdSituacao);
        realmSet$ValorRef(dto.ValorRef);

        // An empty list is set first because the loop below adds to it; dto.LstResultadoEvolutivo
        // must be non-null, or the loop throws NullPointerException.
        realmSet$LstResultadoEvolutivo(new RealmList<ExameEvolutivoRealm>());

        for (ExameEvolutivoDTO e : dto.LstResultadoEvolutivo)
            realmGet$LstResultadoEvolutivo().add(e.getRealmObject());

    }




    //Realm Interface

    @Override
    public String realmGet$Id() {
        // Plain field reads and writes; every public getter and setter above goes through these
        // accessors.
        return Id;
    }

    @Override
    public String realmGet$IdSituacao() {
        return IdSituacao;
    }

    /**
     * Declared with the raw RealmList type to match the proxy interface, so the typed getter and
     * setter above rely on an unchecked conversion to RealmList<ExameEvolutivoRealm>.
     */
    @Override
    public RealmList realmGet$LstResultadoEvolutivo() {
        return LstResultadoEvolutivo;
    }

    @Override
    public String realmGet$Nome() {
        return Nome;
    }

    @Override
    public String realmGet$Resultado() {
        return Resultado;
    }

    @Override
    public String realmGet$UnidadeMedida() {
        return UnidadeMedida;
    }

    @Override
    public String realmGet$ValorRef() {
        return ValorRef;
    }

    @Override
    public String realmGet$ValorRefMin() {
        return ValorRefMin;
    }

    @Override
    public void realmSet$Id(String Id) {
        this.Id = Id;
    }

    @Override
    public void realmSet$IdSituacao(String IdSituacao) {
        this.IdSituacao = IdSituacao;
    }

    @Override
    public void realmSet$LstResultadoEvolutivo(RealmList LstResultadoEvolutivo) {
        this.LstResultadoEvolutivo = LstResultadoEvolutivo;
    }

    @Override
    public void realmSet$Nome(String Nome) {
        this.Nome = Nome;
    }

    @Override
    public void realmSet$Resultado(String Resultado) {
        this.Resultado = Resultado;
    }

    @Override
    public void realmSet$UnidadeMedida(String UnidadeMedida) {
        this.UnidadeMedida = UnidadeMedida;
    }

    @Override
    public void realmSet$ValorRef(String ValorRef) {
        this.ValorRef = ValorRef;
    }

    @Override
    public void realmSet$ValorRefMin(String ValorRefMin) {
        this.ValorRefMin = ValorRefMin;
    }
}
