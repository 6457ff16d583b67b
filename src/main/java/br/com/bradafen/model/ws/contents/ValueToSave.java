/*
 * A pair of strings with plain accessors.
 */
package br.com.bradafen.model.ws.contents;

import java.io.Serializable;

/**
 * A key and value an action asks the app to save.
 */
public class ValueToSave implements Serializable {

    private String key;
    private String value;

    /**
     * The empty constructor leaves both null; the two-argument one sets both at once.
     */
    public ValueToSave() {
    }

    public ValueToSave(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
