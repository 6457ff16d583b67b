/*
 * A Realm-stored object with one text field; a reader must parse imageHeight to a number before
 * using it as a size.
 */
package br.com.bradafen.model.ws;

import io.realm.RealmObject;

/**
 * Display hints of an Item; imageHeight is a height in pixels, as text.
 */
public class Info extends RealmObject {

    private String imageHeight;

    public String getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }
}
