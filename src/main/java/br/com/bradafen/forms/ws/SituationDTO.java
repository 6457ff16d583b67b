/*
 * Stores a situation's id and description as a serializable bean; both start null and are kept
 * exactly as set, with nothing checked.
 */
package br.com.bradafen.forms.ws;

import java.io.Serializable;

/**
 * A situation an attendance can be moved to.
 */
public class SituationDTO implements Serializable {

    private String id;
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
