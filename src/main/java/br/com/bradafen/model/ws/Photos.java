/*
 * Three optional strings with plain accessors; nothing here enforces which combination is filled,
 * so a reader tells a link from an upload by checking which fields are non-null.
 */
package br.com.bradafen.model.ws;

import java.io.Serializable;

/**
 * A user photo: the stored link, or base64 data and a file name when a new photo is sent.
 */
public class Photos implements Serializable {

    private String base64;
    private String name;
    private String link;

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

}
