/*
 * Plain bean with three text fields and a getter and setter each. createAt keeps the save time as
 * text, in whatever form it was set, and nothing here parses it.
 */
package br.com.bradafen.model;

import java.io.Serializable;

/**
 * A QR code the user keeps: its content (info) and when it was saved.
 */
public class QRCodeDTO implements Serializable {

    private String id;
    private String info;
    private String createAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

}
