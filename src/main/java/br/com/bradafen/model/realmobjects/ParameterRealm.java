/*
 * Realm-stored title and value pair that converts both ways with ParameterDTO: the constructor
 * copies both fields from a DTO, and getDTO builds a new DTO from the current getter values.
 */
package br.com.bradafen.model.realmobjects;

import br.com.bradafen.model.ws.contents.ParameterDTO;

import io.realm.RealmObject;

public class ParameterRealm  extends RealmObject{


    private String title;
    private String value;

    public ParameterDTO getDTO() {

        return new ParameterDTO(getTitle(), getValue());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


    /**
     * A null parameterDTO throws NullPointerException.
     */
    public ParameterRealm(ParameterDTO parameterDTO) {

            this.title = parameterDTO.getTitle();
            this.value = parameterDTO.getValue();

    }

    public ParameterRealm() {
    }
}
