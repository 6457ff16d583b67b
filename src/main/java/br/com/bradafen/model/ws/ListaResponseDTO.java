/*
 * Plain holder with three fields and a getter and setter for each; nothing is computed or checked,
 * so an unset id, hash or content reads as null.
 */
package br.com.bradafen.model.ws;

import java.io.Serializable;

/**
 * One page or combo of GET sync and GET sync/forms, stored encrypted in PathRealm and ComboRealm.
 */
public class ListaResponseDTO implements Serializable {

    private String id;
    private String hash;
    /**
     * The only field that is not a string; the payload itself lives in this nested object.
     */
    private ListagemResponseGenericDTO content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public ListagemResponseGenericDTO getContent() {
        return content;
    }

    public void setContent(ListagemResponseGenericDTO content) {
        this.content = content;
    }

}
