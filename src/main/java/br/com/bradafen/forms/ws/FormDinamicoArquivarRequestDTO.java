/*
 * Carries the submission id and a boolean status as a serializable bean with no checks; status is
 * false and id null until they are set.
 */
package br.com.bradafen.forms.ws;

import java.io.Serializable;

/**
 * Body of PUT .../{id}/status, which archives (or restores) a submission.
 */
public class FormDinamicoArquivarRequestDTO implements Serializable {

    private String id;
    private boolean status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

}
