/*
 * Keeps a reason's id and description as plain strings in a serializable bean, both null until
 * set, with no checks on either value.
 */
package br.com.bradafen.forms.ws;

import java.io.Serializable;

/**
 * A reason offered for a situation change.
 */
public class ReasonDTO implements Serializable {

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
