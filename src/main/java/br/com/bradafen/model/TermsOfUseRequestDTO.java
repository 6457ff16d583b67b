/*
 * Request body naming a terms-of-use id, a user id and a version, with a public termsOfUseId
 * alongside a private userId and version.
 */
package br.com.bradafen.model;

import java.io.Serializable;

public class TermsOfUseRequestDTO implements Serializable {

    /**
     * Public, so it can also be set without its setter.
     */
    public String termsOfUseId;
    private String userId,version;

    public String getTermsOfUseId() {
        return termsOfUseId;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public void setTermsOfUseId(String termsOfUseId) {
        this.termsOfUseId = termsOfUseId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
