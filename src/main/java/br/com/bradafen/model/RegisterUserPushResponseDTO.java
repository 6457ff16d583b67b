/*
 * Mutable record of a push registration: keys for app, company, device and user, platform data,
 * creation date and its format, tags, version and two flags. It extends RequestDTO and adds only
 * accessors, so whatever RequestDTO carries comes with it. Unlike in RegisterUserRequestDTO,
 * platformId here is text rather than an int.
 */
package br.com.bradafen.model;

import br.com.bradafen.framework.model.RequestDTO;

import java.io.Serializable;

public class RegisterUserPushResponseDTO extends RequestDTO implements Serializable {

    private String appKey;
    private String companyKey;
    private String deviceKey;
    /**
     * dtCreate and dtCreateFormat are separate strings; nothing here parses or checks the date.
     */
    private String dtCreate;
    private String dtCreateFormat;
    /**
     * The field name starts with a capital, while the accessors use enablePushNotification. A
     * serializer that maps fields directly will use the capitalized name as the key.
     */
    private boolean EnablePushNotification;
    private String handle;
    private String platform;
    private String platformDesc;
    private String platformId;
    private String registrationId;
    /**
     * Defaults to false, as EnablePushNotification does, until a setter or deserializer sets it.
     */
    private boolean status;
    /**
     * Array kept by reference in both directions; getTags returns the same array the setter
     * received.
     */
    private String[] tags;
    private String userKey;
    private String version;

    public String getAppKey() {
        return appKey;
    }

    public String getCompanyKey() {
        return companyKey;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getDtCreate() {
        return dtCreate;
    }

    public String getDtCreateFormat() {
        return dtCreateFormat;
    }

    public String getHandle() {
        return handle;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatformDesc() {
        return platformDesc;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getRegistrationId() {
        return registrationId;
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

    public boolean isStatus() {
        return status;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setCompanyKey(String companyKey) {
        this.companyKey = companyKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public void setDtCreate(String dtCreate) {
        this.dtCreate = dtCreate;
    }

    public void setDtCreateFormat(String dtCreateFormat) {
        this.dtCreateFormat = dtCreateFormat;
    }

    /**
     * The parameter differs from the field only by case, so the assignment needs no this.
     */
    public void setEnablePushNotification(boolean enablePushNotification) {
        EnablePushNotification = enablePushNotification;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatformDesc(String platformDesc) {
        this.platformDesc = platformDesc;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setStatus(boolean status) {
        this.status = status;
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
