/*
 * Recursive answer tree: a leaf carries an identifier and a string value, and a subform answer
 * carries nested lists of the same type.
 */
package br.com.bradafen.model.ws.contents;

import java.io.Serializable;
import java.util.List;

/**
 * An answer that an action passes to a form field: the field identifier and its value, or for a
 * subform one list of answers per entry.
 */
public class FormAnswers implements Serializable {

    private String identifier;
    private String value;
    /**
     * The outer list has one element per entry; a subform with two entries of three fields each
     * holds two lists of three answers, and each answer may nest again.
     */
    private List<List<FormAnswers>> subformValues;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<List<FormAnswers>> getSubformValues() {
        return subformValues;
    }

    public void setSubformValues(List<List<FormAnswers>> subformValues) {
        this.subformValues = subformValues;
    }

}
