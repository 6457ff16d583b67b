/*
 * Persists one photo request in Realm and converts it to and from PhotoRequestDTO. The constructor
 * copies a DTO's content id, name, Base64 data and link into the stored fields, and getDTO builds
 * a fresh DTO from them.
 */
package br.com.bradafen.forms.services;

import br.com.bradafen.forms.ws.PhotoRequestDTO;

import io.realm.RealmObject;

public class PhotoRequestRealm extends RealmObject {

    private String name;
    private long contentId;
    private String base64;
    private String imgUri;

    public PhotoRequestRealm() {
    }

    /**
     * Reads from the DTO with its getters and does not keep a reference to it.
     */
    public PhotoRequestRealm(PhotoRequestDTO photoRequest) {
        this.contentId = photoRequest.getContentId();
        this.name = photoRequest.getName();
        this.base64 = photoRequest.getBase64();
        this.imgUri = photoRequest.getLink();
    }

    /**
     * The DTO's link is kept in imgUri, so it survives the round trip under that name.
     */
    public PhotoRequestDTO getDTO() {
        PhotoRequestDTO photoRequestDTO = new PhotoRequestDTO();
        photoRequestDTO.setBase64(this.base64);
        photoRequestDTO.setContentId(this.contentId);
        photoRequestDTO.setLink(this.imgUri);
        photoRequestDTO.setName(this.name);
        return photoRequestDTO;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public String getImgUri() {
        return imgUri;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }
}
