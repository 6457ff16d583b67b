/*
 * Mutable request body with a company id, a push flag, a handle, a platform id, tags, a user key
 * and a version, on top of RequestDTO.
 */
package br.com.bradafen.model;

import br.com.bradafen.framework.model.RequestDTO;

import java.io.Serializable;

public class RegisterUserRequestDTO extends RequestDTO implements Serializable {

    /**
     * Visibility is mixed: AppCompanyId is private, EnablePushNotification is package-private and
     * the rest are public. Code in other packages can therefore set the public fields directly or
     * through their setters.
     */
    private String AppCompanyId;
    boolean EnablePushNotification;
    public String handle;
    /**
     * An int that is 0 when never set.
     */
    public int platformId;
    /**
     * Stored by reference, so the caller's array is shared.
     */
    public String[] tags;
    public String userKey;
    public String version;

    public String getAppCompanyId() {
        return AppCompanyId;
    }

    public String getHandle() {
        return handle;
    }

    public int getPlatformId() {
        return platformId;
    }

    public String[] getTags() {
        return tags;
    }

    public String getUserKey() {
        return userKey;
    }

    public String getVersion() {
        return version;
    }

    public boolean isEnablePushNotification() {
        return EnablePushNotification;
    }

    public void setAppCompanyId(String appCompanyId) {
        AppCompanyId = appCompanyId;
    }

    public void setEnablePushNotification(boolean enablePushNotification) {
        EnablePushNotification = enablePushNotification;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
