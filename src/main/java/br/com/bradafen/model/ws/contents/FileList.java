/*
 * Plain holder for a file entry's title, type and value, all strings with no checks; type is never
 * matched against value here, so readers interpret the pair themselves.
 */
package br.com.bradafen.model.ws.contents;

import java.io.Serializable;

/**
 * A file of a page's fileList.
 */
public class FileList implements Serializable {

    private String title;
    private String type;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
