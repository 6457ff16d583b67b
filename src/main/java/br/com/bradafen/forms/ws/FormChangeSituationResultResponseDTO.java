/*
 * Wraps a list of FormChangeSituationResponseDTO entries under result; the getter and setter share
 * the same list object.
 */
package br.com.bradafen.forms.ws;

import java.io.Serializable;
import java.util.ArrayList;

public class FormChangeSituationResultResponseDTO implements Serializable {

    private ArrayList<FormChangeSituationResponseDTO> result;

    public ArrayList<FormChangeSituationResponseDTO> getResult() {
        return result;
    }

    public void setResult(ArrayList<FormChangeSituationResponseDTO> aResult) {
        result = aResult;
    }
}
