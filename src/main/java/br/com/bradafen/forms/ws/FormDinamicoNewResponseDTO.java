/*
 * Wraps a FormDinamicoDTO as result, together with a hash, an id, a root parent id, a unique
 * identifier, an integration URL, an autoLocation flag and a location. Several of these names also
 * exist on FormDinamicoDTO. The two sets are separate fields, so setting one here leaves result
 * unchanged.
 */
package br.com.bradafen.forms.ws;

import java.io.Serializable;

public class FormDinamicoNewResponseDTO implements Serializable {

    /**
     * Null until setResult runs; getResult returns the same object, so changes made to it show
     * here.
     */
    private FormDinamicoDTO result;
    private String hash;
    private String id;
    private String rootParentId;
    private String identifierUnique;
    private String urlIntegration;
    private boolean autoLocation;
    private LocationDTO location;



    public String getHash() {
        return hash;
    }

    public String getId() {
        return id;
    }

    public String getIdentifierUnique() {
        return identifierUnique;
    }

    public LocationDTO getLocation() {
        return location;
    }

    public FormDinamicoDTO getResult() {
        return result;
    }

    public String getRootParentId() {
        return rootParentId;
    }

    public String getUrlIntegration() {
        return urlIntegration;
    }

    public boolean isAutoLocation() {
        return autoLocation;
    }

    public void setAutoLocation(boolean autoLocation) {
        this.autoLocation = autoLocation;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentifierUnique(String identifierUnique) {
        this.identifierUnique = identifierUnique;
    }

    public void setLocation(LocationDTO location) {
        this.location = location;
    }

    public void setResult(FormDinamicoDTO result) {
        this.result = result;
    }

    public void setRootParentId(String rootParentId) {
        this.rootParentId = rootParentId;
    }

    public void setUrlIntegration(String urlIntegration) {
        this.urlIntegration = urlIntegration;
    }
}
