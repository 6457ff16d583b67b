package br.com.bradafen.model.realmobjects;

import br.com.bradafen.model.ExameImagemDTO;

import io.realm.RealmObject;
import io.realm.br_com_bradafen_model_realmobjects_ExameImagemRealmRealmProxyInterface;

/**
 * Realm copy of ExameImagemDTO with the file name, description and URL as plain strings. It has no
 * primary key.
 */
public class ExameImagemRealm extends RealmObject
        implements br_com_bradafen_model_realmobjects_ExameImagemRealmRealmProxyInterface {

    private String Arquivo;
    private String Descricao;
    private String Url;



    public ExameImagemRealm() {}



    //Getters and Setters

    /**
     * Gets the arquivo value for this ExameImagemRealm.
     * 
     * @return arquivo
     */
    public String getArquivo() {
        return realmGet$Arquivo();
    }


    /**
     * Gets the descricao value for this ExameImagemRealm.
     * 
     * @return descricao
     */
    public String getDescricao() {
        return realmGet$Descricao();
    }


    /**
     * Gets the url value for this ExameImagemRealm.
     * 
     * @return url
     */
    public String getUrl() {
        return realmGet$Url();
    }


    /**
     * Sets the arquivo value for this ExameImagemRealm.
     * 
     * @param arquivo
     */
    public void setArquivo(String arquivo) {
        realmSet$Arquivo(arquivo);
    }


    /**
     * Sets the descricao value for this ExameImagemRealm.
     * 
     * @param descricao
     */
    public void setDescricao(String descricao) {
        realmSet$Descricao(descricao);
    }


    /**
     * Sets the url value for this ExameImagemRealm.
     * 
     * @param url
     */
    public void setUrl(String url) {
        realmSet$Url(url);
    }


    public ExameImagemDTO getDTO(){

        // Builds a detached DTO, so the caller can use it without keeping the Realm instance open.
        ExameImagemDTO dto = new ExameImagemDTO();

        dto.Url       = getUrl();
        dto.Descricao = getDescricao();
        dto.Arquivo   = getArquivo();

        return dto;
    }

    //Constructors

    public ExameImagemRealm(ExameImagemDTO dto){

        // The dto must be non-null. Each field is copied without checks, so null values are stored
        // as null.
        realmSet$Url(dto.Url);
        realmSet$Descricao(dto.Descricao);
        realmSet$Arquivo(dto.Arquivo);

    }




    //Realm Interface

    @Override
    public String realmGet$Arquivo() {
        return Arquivo;
    }

    @Override
    public String realmGet$Descricao() {
        return Descricao;
    }

    @Override
    public String realmGet$Url() {
        return Url;
    }

    @Override
    public void realmSet$Arquivo(String arquivo) {
        Arquivo = arquivo;
    }

    @Override
    public void realmSet$Descricao(String descricao) {
        Descricao = descricao;
    }

    @Override
    public void realmSet$Url(String url) {
        Url = url;
    }
}
