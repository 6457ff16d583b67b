/*
 * Holds the fields of a notification request: a tag array plus handle, platform id, user key and
 * version strings, each reached through a getter and setter pair. toString joins all five into one
 * labelled line for logging.
 */
package br.com.bradafen.model.ws;

import java.io.Serializable;

public class NotificacoesRequestDTO implements Serializable {
    /**
     * setTags stores the caller's array itself and getTags hands back that same array, so changes
     * made through either reference show up in this object.
     */
    private String[] Tags;
    private String handle;
    private String platformId;
    private String userKey;
    private String version;

    public String getHandle() {
        return this.handle;
    }

    public String getPlatformId() {
        return this.platformId;
    }

    public String[] getTags() {
        return this.Tags;
    }

    public String getUserKey() {
        return this.userKey;
    }

    public String getVersion() {
        return this.version;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setTags(String[] tags) {
        this.Tags = tags;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String toString() {
        return "ClassPojo [Tags = " + this.Tags + ", handle = " + this.handle + ", userKey = " + this.userKey + ", platformId = " + this.platformId + ", version = " + this.version + "]";
    }
}
