/*
 * Single-field request body; the identifier is stored and returned as given, and reads as null
 * until setAppCompanyId is called.
 */
package br.com.bradafen.model.ws;

import java.io.Serializable;

/**
 * Body of POST account/appcompany: the place to add to the user.
 */
public class RegisterLocalRequestDTO implements Serializable {

    private String appCompanyId;

    public String getAppCompanyId() {
        return appCompanyId;
    }

    public void setAppCompanyId(String appCompanyId) {
        this.appCompanyId = appCompanyId;
    }

}
