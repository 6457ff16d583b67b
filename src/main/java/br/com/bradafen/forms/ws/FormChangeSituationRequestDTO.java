/*
 * Carries a request to change a situation: comments, a reason id, an occurrence source, a row
 * version and a situation id, each set and read through plain accessors with no checks.
 */
package br.com.bradafen.forms.ws;

import java.io.Serializable;

public class FormChangeSituationRequestDTO implements Serializable {

    private String comments;
    private String reasonId;
    /**
     * An int, so an unset source reads as 0; FormDinamicoRequestDTO keeps its own occurrenceSource
     * as a String.
     */
    private int occurrenceSource;
    private String rowVersion;
    private String situationId;

    public String getComments() {
        return comments;
    }

    public int getOccurrenceSource() {
        return occurrenceSource;
    }

    public String getReasonId() {
        return reasonId;
    }

    public String getRowVersion() {
        return rowVersion;
    }

    public String getSituationId() {
        return situationId;
    }

    public void setComments(String aComments) {
        comments = aComments;
    }

    public void setOccurrenceSource(int aOccurrenceSource) {
        occurrenceSource = aOccurrenceSource;
    }

    public void setReasonId(String aReasonId) {
        reasonId = aReasonId;
    }

    public void setRowVersion(String aRowVersion) {
        rowVersion = aRowVersion;
    }

    public void setSituationId(String aSituationId) {
        situationId = aSituationId;
    }
}
