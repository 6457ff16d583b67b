/*
 * Holds an action parameter's fields with plain accessors and two constructors. The map and the
 * answer list are stored by reference, so a caller that keeps and later changes its map or list
 * changes this parameter too.
 */
package br.com.bradafen.model.ws.contents;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * A parameter of an action: title and value, the URL parameters of an external connection, and
 * answers to fill a form with.
 */
public class ParameterDTO implements Serializable {

    private String name;
    private String title;
    private String value;
    private Map<String, String> urlParams;
    private ArrayList<FormAnswers> formAnswers;

    /**
     * Leaves every field null, for filling through the setters.
     */
    public ParameterDTO() {
    }

    /**
     * Sets only title and value; name, urlParams and formAnswers stay null.
     */
    public ParameterDTO(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(Map<String, String> urlParams) {
        this.urlParams = urlParams;
    }

    public ArrayList<FormAnswers> getFormAnswers() {
        return formAnswers;
    }

    public void setFormAnswers(ArrayList<FormAnswers> formAnswers) {
        this.formAnswers = formAnswers;
    }

}
