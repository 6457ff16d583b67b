/*
 * Pairs a list of ReasonDTO entries with one SituationDTO; the getter returns the stored list
 * itself, so edits by a caller change this object.
 */
package br.com.bradafen.forms.ws;

import java.io.Serializable;
import java.util.ArrayList;

public class FormChangeSituationResponseDTO implements Serializable {

    private ArrayList<ReasonDTO> reasons;
    private SituationDTO situation;

    public ArrayList<ReasonDTO> getReasons() {
        return reasons;
    }

    public SituationDTO getSituation() {
        return situation;
    }

    public void setReasons(ArrayList<ReasonDTO> aReasons) {
        reasons = aReasons;
    }

    public void setSituation(SituationDTO aSituation) {
        situation = aSituation;
    }
}
