/*
 * Plain bean for one gallery file: five text fields, each with a getter and setter and null until
 * set. link and thumbnail are kept as plain strings; nothing here checks or loads them.
 */
package br.com.bradafen.model.ws;

import java.io.Serializable;

/**
 * A file of the user's media gallery (GET/PUT gallery/{fileId}).
 */
public class GalleryResponseDTO implements Serializable {

    private String id;
    private String name;
    private String description;
    private String link;
    private String thumbnail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

}
