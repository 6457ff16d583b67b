/*
 * Holds the fields of a notification response, with the same handle, platform id, user key and
 * version as the request plus an app key, a message and a registration id. Each field is a plain
 * string reached through its own getter and setter, and nothing here checks or derives any value.
 * toString labels every field except message, so a logged response never shows that text.
 */
package br.com.bradafen.model.ws;

import java.io.Serializable;

public class NotificacoesResponseDTO implements Serializable {
    private String appKey;
    private String handle;
    private String message;
    private String platformId;
    private String registrationId;
    private String userKey;
    private String version;

    public String getAppKey() {
        return this.appKey;
    }

    public String getHandle() {
        return this.handle;
    }

    public String getMessage() {
        return this.message;
    }

    public String getPlatformId() {
        return this.platformId;
    }

    public String getRegistrationId() {
        return this.registrationId;
    }

    public String getUserKey() {
        return this.userKey;
    }

    public String getVersion() {
        return this.version;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String toString() {
        return "ClassPojo [handle = " + this.handle + ", registrationId = " + this.registrationId + ", userKey = " + this.userKey + ", platformId = " + this.platformId + ", version = " + this.version + ", appKey = " + this.appKey + "]";
    }
}
