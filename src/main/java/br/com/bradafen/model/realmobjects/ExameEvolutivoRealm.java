package br.com.bradafen.model.realmobjects;

import br.com.bradafen.model.ExameEvolutivoDTO;

import io.realm.RealmObject;
import io.realm.br_com_bradafen_model_realmobjects_ExameEvolutivoRealmRealmProxyInterface;

/**
 * Realm copy of ExameEvolutivoDTO, holding one dated result from a series of exam results. It has
 * no primary key, so rows are identified only by ownership from a parent list.
 */
public class ExameEvolutivoRealm extends RealmObject
        implements br_com_bradafen_model_realmobjects_ExameEvolutivoRealmRealmProxyInterface {

    private String DtExecucao;
    private String Resultado;



    public ExameEvolutivoRealm() {}




    //Getters and Setters

    /**
     * Gets the dtExecucao value for this ExameEvolutivoRealm.
     * 
     * @return dtExecucao
     */
    public String getDtExecucao() {
        return realmGet$DtExecucao();
    }


    /**
     * Gets the resultado value for this ExameEvolutivoRealm.
     * 
     * @return resultado
     */
    public String getResultado() {
        return realmGet$Resultado();
    }


    /**
     * Sets the dtExecucao value for this ExameEvolutivoRealm.
     * 
     * @param dtExecucao
     */
    public void setDtExecucao(String dtExecucao) {
        realmSet$DtExecucao(dtExecucao);
    }


    /**
     * Sets the resultado value for this ExameEvolutivoRealm.
     * 
     * @param resultado
     */
    public void setResultado(String resultado) {
        realmSet$Resultado(resultado);
    }


    //Conversion to ExameEvolutivoDTO

    public ExameEvolutivoDTO getDTO(){

        // Copies field by field into a new DTO, so the result is detached from Realm.
        ExameEvolutivoDTO dto = new ExameEvolutivoDTO();

        dto.DtExecucao = getDtExecucao();
        dto.Resultado  = getResultado();

        return dto;
    }

    
    //Constructors

    public ExameEvolutivoRealm(ExameEvolutivoDTO dto) {
        // The dto must be non-null. Its fields are copied as they are, with null values allowed.
        realmSet$DtExecucao(dto.DtExecucao);
        realmSet$Resultado(dto.Resultado);
    }

    
    //Realm Interface

    @Override
    public String realmGet$DtExecucao() {
        return DtExecucao;
    }

    @Override
    public String realmGet$Resultado() {
        return Resultado;
    }

    @Override
    public void realmSet$DtExecucao(String DtExecucao) {
        this.DtExecucao = DtExecucao;
    }

    @Override
    public void realmSet$Resultado(String Resultado) {
        this.Resultado = Resultado;
    }
}
